/*
 * Looks up resource ids by name in the app's own package, so code can reach ids, layouts, styles,
 * colors and drawables without compile-time R references. Each typed helper only fixes the type
 * argument.
 */
package com.EldaLio.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class MResources {

    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return resourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return resourceId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return resourceId(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return resourceId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return resourceId(context, name, "drawable");
    }
}
