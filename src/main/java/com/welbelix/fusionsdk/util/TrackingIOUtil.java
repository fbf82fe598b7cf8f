/*
 * Keeps the key from the last init call in a static field and logs init and exit. Exit logs and
 * clears the key only if an init has run since the last exit.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;

/**
 * 热云 TrackingIO 统计。热云SDK不在本构建中，这里只记下初始化的 appKey 和渠道并写日志；
 * 配置 mk_trackingio_appkey 为空时不会初始化
 */
public class TrackingIOUtil {
    private static String appKey;

    public static void TIInitTrackingIO(Activity activity, String key, String channelId) {
        appKey = key;
        MkLog.i("TrackingIO init, appKey=" + key + ", channelId=" + channelId);
    }

    public static void TIExitSDK() {
        if (appKey != null) {
            MkLog.i("TrackingIO exit, appKey=" + appKey);
            appKey = null;
        }
    }
}
