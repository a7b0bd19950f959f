/*
 * Starts an image download through the shared Retrofit client after showing a loading dialog. The
 * dialog and the caller's ImageCallback are handed to ShareImageCallback, which receives the
 * reply.
 */
package com.EldaLio.image.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.EldaLio.remote.retrofit.util.RetrofitUtil;
import com.EldaLio.wight.Loading.LoadingDialog;

/**
 * Downloads an image by its address with a LoadingDialog showing; ShareImageCallback decodes it.
 */
public class ImageDownloader {
    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap);

        void onImageFailed(String msg);
    }

    private final Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, ImageCallback callback) {
        // Shown before the request is queued; this class keeps no reference to it, so closing it
        // is left to the callback it is passed to.
        LoadingDialog dialog = new LoadingDialog.Builder(context).show();
        RetrofitUtil.getInstance().downloadImage(url).enqueue(new ShareImageCallback(this, callback, dialog));
    }
}
