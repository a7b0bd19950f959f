/*
 * Logs any object at debug or info level under the caller's tag.
 */
package com.prinodor.baselibrary.utils;

import android.util.Log;

/**
 * 聚合层日志
 */
public class LogUtils {

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null msg into "null" instead of throwing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
