/*
 * Looks up a resource ID through a KuReflectResourceUtil instance built from the context's
 * resources and package name; note that getResApkId takes the name before the type.
 */
package com.jz.overseasdk.util;

import android.content.Context;

/**
 * 按类型和名称取当前应用的资源ID，不存在时为 0
 */
public class ResourceIdUtils {

    public static int getIdByName(Context context, String type, String name) {
        return KuReflectResourceUtil.getInstance(context.getResources(), context.getPackageName()).getResApkId(name, type);
    }
}
