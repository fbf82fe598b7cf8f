package com.pribeza.hawdmoab;

import android.content.Context;

import com.jz.overseasdk.util.ImmpResourceUtil;
import com.jz.overseasdk.util.ResourceIdUtils;

/**
 * 按名称取资源ID（同 ImmpResourceUtil），不存在时为 0
 */
public class MpResourceUtil {

    public static int getStringId(Context context, String name) {
        return ImmpResourceUtil.getStringId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return ImmpResourceUtil.getDrawableId(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceIdUtils.getIdByName(context, "layout", name);
    }
}
