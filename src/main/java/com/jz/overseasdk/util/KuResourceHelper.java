/*
 * Static lookups of resources by name for fragments: ids and layouts through ResourceIdUtils,
 * colors resolved to their values, and drawables through KuReflectResourceUtil.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * 按名称取资源（Fragment 使用），不存在时为 0/null
 */
public class KuResourceHelper {

    public enum ResourceType {
        ID, LAYOUT
    }

    public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
        // The enum name is lowercased with Locale.ROOT, so ID becomes "id" whatever the device
        // locale.
        return ResourceIdUtils.getIdByName(context, type.name().toLowerCase(Locale.ROOT), name);
    }

    public static int getResApkColor(Context context, String name) {
        int id = ResourceIdUtils.getIdByName(context, "color", name);
        // A missing color returns 0, the same value as fully transparent black, so a caller cannot
        // tell the two apart.
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    public static Drawable getResApkDrawable(Context context, String name) {
        return KuReflectResourceUtil.getInstance(context.getResources(), context.getPackageName()).getResApkDrawable(name);
    }
}
