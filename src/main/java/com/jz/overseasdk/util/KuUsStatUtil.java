/*
 * Supplies device identifiers and an emulator check. The client UUID is created once by
 * setClientUUID and kept through KuUtil's client UUID storage, and getFacNo returns that stored
 * value. getAndroidId and isVirtualMachine read system settings and Build fields directly.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：客户端 UUID（KuUtil 的 client_uuid 存储）、ANDROID_ID、模拟器判断
 */
public class KuUsStatUtil {

    /**
     * 首次调用时生成 UUID 并保存，之后不变
     */
    public static void setClientUUID(Context context) {
        // Only an empty or null stored value triggers generation, so this method never replaces a
        // saved UUID.
        if (TextUtils.isEmpty(KuUtil.getClientUUID4SP(context))) {
            KuUtil.setClientUUID4SP(context, UUID.randomUUID().toString());
        }
    }

    /**
     * 设备号：本机保存的客户端 UUID（没有时先生成），所以从第一次调用起保持不变
     */
    public static String getFacNo(Context context) {
        setClientUUID(context);
        return KuUtil.getClientUUID4SP(context);
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so callers get "" instead.
        return androidId == null ? "" : androidId;
    }

    /**
     * true 表示是模拟器
     */
    public static boolean isVirtualMachine(Context context) {
        // Any one matching Build field marks the device as an emulator; the last check needs both
        // brand and device to start with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
