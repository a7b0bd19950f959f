/*
 * Stores SDK key-value settings in one private SharedPreferences file. Each getter falls back to
 * the caller's default, and each saver writes through apply.
 */
package com.EldaLio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储
 */
public class SharedPreUtil {
    private static final String NAME = "lgame_sp";

    /**
     * Looks the file up on every call. The framework keeps one instance per name, so repeated
     * lookups return the same preferences.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key stored under another type, e.g. a String read with getBoolean, throws
        // ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
