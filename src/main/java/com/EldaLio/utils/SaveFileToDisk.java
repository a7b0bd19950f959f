/*
 * Writes a bitmap as a PNG into a Lgame folder on external storage and asks the media scanner to
 * index it. It then shows either the given toast text or a failure toast.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片保存到 外部存储/Lgame/ 下
 */
public class SaveFileToDisk {

    public static void saveBitmapForSdCard(Activity activity, Bitmap bitmap, String toast) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Lgame");
        // Names of the form img_<millis>.png keep successive saves from overwriting each other.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try {
            // If the folder cannot be created, opening the stream throws and the catch shows the
            // failure toast.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            // 通知相册
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtil.toastMsg(activity, toast);
        } catch (Exception e) {
            LLog.e("保存图片失败 " + e);
            ToastUtil.toastMsg(activity, "保存图片失败");
        }
    }
}
