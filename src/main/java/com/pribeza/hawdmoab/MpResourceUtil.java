/*
 * Resolves string, drawable and layout resource IDs by name for the current package. String and
 * drawable delegate to ResourceUtil, and layout goes to ResourceIdUtils directly since
 * ResourceUtil has no layout lookup.
 */
package com.pribeza.hawdmoab;

import android.content.Context;

import com.jz.overseasdk.util.ResourceUtil;
import com.jz.overseasdk.util.ResourceIdUtils;

/**
 * 按名称取资源ID（同 ResourceUtil），不存在时为 0
 */
public class MpResourceUtil {

    public static int getStringId(Context context, String name) {
        return ResourceUtil.getStringId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceIdUtils.getIdByName(context, "layout", name);
    }
}
