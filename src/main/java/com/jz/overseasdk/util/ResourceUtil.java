/*
 * Shortcuts over ResourceIdUtils.getIdByName that fix the resource type to string or drawable, so
 * callers pass only the name.
 */
package com.jz.overseasdk.util;

import android.content.Context;

/**
 * 按名称取资源ID，不存在时为 0
 */
public class ResourceUtil {

    public static int getStringId(Context context, String name) {
        return ResourceIdUtils.getIdByName(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceIdUtils.getIdByName(context, "drawable", name);
    }
}
