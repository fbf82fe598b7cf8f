/*
 * Reports device facts for the fusion layer: getDns asks ConnectivityManager for the active
 * network's link properties itself, and every other method returns KudeviceUtil's value unchanged.
 */
package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import com.jz.overseasdk.util.KudeviceUtil;

/**
 * 设备信息，同 KudeviceUtil，另有当前网络的 DNS
 */
public class DeviceUtils {
    /** 当前网络的 DNS 服务器列表，取不到时为 "" */
    public static String getDns(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
            // When getLinkProperties returns null, for example with no active network, the result
            // is ""; otherwise the list's toString gives its entries in brackets, separated by
            // commas.
            return properties == null ? "" : properties.getDnsServers().toString();
        } catch (Exception e) {
            // Any exception, for example from a null service, is logged through MkLog and also
            // turns into "".
            MkLog.e(e.getMessage(), e);
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        return KudeviceUtil.getAppVersionName(context);
    }

    public static String getModel() {
        return KudeviceUtil.getModel();
    }

    public static String getSDKVersion() {
        return KudeviceUtil.getSDKVersion();
    }

    public static long getTotalInternalMemorySize() {
        return KudeviceUtil.getTotalInternalMemorySize();
    }

    public static String getSysVersion() {
        return KudeviceUtil.getSysVersion();
    }

    public static String getResolution(Context context) {
        return KudeviceUtil.getResolution(context);
    }
}
