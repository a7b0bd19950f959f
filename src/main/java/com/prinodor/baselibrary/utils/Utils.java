/*
 * Reads one manifest meta-data value of the app as text.
 */
package com.prinodor.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 聚合层工具
 */
public class Utils {

    /**
     * application 的 meta-data 文本（数字转成文本），没有时返回 null
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing metaData Bundle and a missing key both lead to null, so callers cannot
            // tell them apart.
            Object value = data == null ? null : data.get(key);
            // Numeric entries come back as text, e.g. an integer 42 as "42".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
