/*
 * Reads values from the app's own package info: a manifest meta-data entry as text, or the
 * installed versionName. Both return null when the package lookup fails.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用信息
 */
public class LUtils {

    /**
     * application 的 meta-data，没有时返回 null
     */
    public static String getMeteData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            // Checking the Bundle and the entry separately keeps a missing key from turning into
            // the text "null" through String.valueOf.
            if (data == null || data.get(key) == null) {
                return null;
            }
            // Non-string values come back as their text form, e.g. an integer 100 becomes "100".
            return String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getGameVer(Context context) {
        try {
            // Flag 0 asks only for basic package info, which already includes versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
