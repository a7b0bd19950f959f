/*
 * Sends SDK debug and error lines to logcat under one shared tag.
 */
package com.EldaLio.utils;

import android.util.Log;

/**
 * SDK 日志
 */
public class LLog {
    private static final String TAG = "Lgame";

    public static void d(String msg) {
        // Concatenating an empty string makes a null msg log as "null" instead of throwing.
        Log.d(TAG, msg + "");
    }

    public static void e(String msg) {
        Log.e(TAG, msg + "");
    }
}
