/*
 * Reports device and app details as plain values, mostly Strings, using "" or 0 where the system
 * returns nothing. The two app version lookups share getPackageInfo, which logs any failure and
 * returns null.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备与应用信息（系统上报的值）
 */
public class KudeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 运营商名称，没有时为 ""
     */
    public static String getCarriers(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService may return null, so both the manager and the operator name are checked
        // before use.
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * 系统 API 级别
     */
    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // This is the integer versionCode, unlike the versionName text above; 0 means the package
        // info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 内部存储总大小（字节）
     */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The total is block count times block size, both long; for example, 1,000,000 blocks of
        // 4096 bytes gives 4,096,000,000, which is beyond int range.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * 屏幕分辨率 "{宽,高}"（与 KuUtil.getApiResolutionStr 相同格式）
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 2340 display gives {1080,2340}; widthPixels follows the current
        // orientation.
        return "{" + dm.widthPixels + "," + dm.heightPixels + "}";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            return null;
        }
    }
}
