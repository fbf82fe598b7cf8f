/*
 * Reads and writes single values in the private SharedPreferences file named by
 * KuConstant.SHARED_PREFS. The runtime type of the value, or of the default, chooses int storage
 * for Integer and string storage for everything else.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.overseasdk.constant.KuConstant;

/**
 * SDK 本地偏好存储（与 KuUtil 同一个文件 KuConstant.SHARED_PREFS），值为 Integer 或 String，由传入值/默认值的类型决定
 */
public class KuSharedPreferencesUtil {

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Non-Integer values such as Long or Boolean are stored as their toString text, so
            // reading them back needs a non-Integer default and yields a String.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        if (defaultObject instanceof Integer) {
            // A key written as a String must be read with a non-Integer default, because
            // SharedPreferences.getInt throws ClassCastException when the stored value is not an
            // int.
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(KuConstant.SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
