package com.jz.overseasdk.util;

import android.content.Context;

/**
 * 同 KuSharedPreferencesUtil（同一个存储文件）
 */
public class ImmpSharedPreferenceUtil {

    public static void savePreference(Context context, String key, Object object) {
        KuSharedPreferencesUtil.setParam(context, key, object);
    }

    public static Object getPreference(Context context, String key, Object defaultObject) {
        return KuSharedPreferencesUtil.getParam(context, key, defaultObject);
    }
}
