/*
 * Retrofit callback for downloading a share image: it decodes the response body into a Bitmap and
 * reports either onImageLoaded or onImageFailed to the optional ImageCallback. The optional
 * LoadingDialog is dismissed on every success, failure and transport error, after the result has
 * been reported. Both the callback and the dialog may be null.
 */
package com.EldaLio.image.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.EldaLio.utils.LLog;
import com.EldaLio.wight.Loading.LoadingDialog;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShareImageCallback implements Callback<ResponseBody> {

    final ImageDownloader.ImageCallback callback;

    final LoadingDialog dialog;

    final ImageDownloader downloader;

    ShareImageCallback(ImageDownloader downloader, ImageDownloader.ImageCallback imageCallback, LoadingDialog dialog) {
        this.downloader = downloader;
        this.callback = imageCallback;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            InputStream in = response.body().byteStream();
            // decodeStream returns null when the bytes are not a decodable image, and that case is
            // reported as a failure carrying the HTTP message even though the request succeeded.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null ) {
                if (callback != null) {
                    callback.onImageLoaded(bitmap);
                }

            }else {
                if (callback != null) {
                    callback.onImageFailed("获取分享图片失败,msg = "+response.message());
                }
            }
        }else {
            if (callback != null){
                callback.onImageFailed("获取分享图片失败,msg = "+response.message());
            }
        }

        if (dialog !=null){
            dialog.dismiss();
        }

        // 失败的响应没有 body
        if (response.body() != null) {
            response.body().close();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LLog.e("RetrofitUtil -> 下载图片失败。");
        if (dialog !=null){
            dialog.dismiss();
        }
        if (callback != null){
            callback.onImageFailed("获取分享图片失败,msg = "+t.getMessage());
        }
        // The call is cancelled after reporting the error, and the failure text comes from the
        // Throwable instead of an HTTP message.
        call.cancel();
    }
}
