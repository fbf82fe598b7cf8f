/*
 * Passes each device-identity call straight to KuUsStatUtil with the same argument, so the results
 * and rules are those of that class.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;

import com.jz.overseasdk.util.KuUsStatUtil;

/**
 * 设备标识，同 KuUsStatUtil（聚合GUID 即客户端 UUID）
 */
public class UsStatUtil {
    public static void setMkClientUUID(Activity activity) {
        KuUsStatUtil.setClientUUID(activity);
    }

    public static String getFacNo(Context context) {
        return KuUsStatUtil.getFacNo(context);
    }

    /** true表示是模拟器 */
    public static boolean isVirtualMachine(Context context) {
        return KuUsStatUtil.isVirtualMachine(context);
    }
}
