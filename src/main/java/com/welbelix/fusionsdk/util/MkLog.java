/*
 * Writes log lines under the tag "mk.fusion.sdk" only when the level stored in UsLocalSaveHelper
 * allows it; each call reads that level again, so a change takes effect on the next log call.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

import com.jz.overseasdk.util.KuLog;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

/**
 * 聚合层日志，规则同 KuLog，日志等级取聚合初始化参数 FsInitParams.logLevel
 * （0 关闭，1..4 为 DEBUG..ERROR，打印不低于该等级的日志）
 */
public class MkLog {
    private static final String TAG = "mk.fusion.sdk";

    private static boolean checkLogLevel(int currentLevel) {
        int levelConfig = UsLocalSaveHelper.getInstance().getLogLevel();
        // A stored level of 0 or below silences everything; otherwise a message prints when its
        // KuLog level constant is at least the stored level, so raising the stored level drops
        // calls whose constant is smaller.
        return levelConfig > 0 && currentLevel >= levelConfig;
    }

    public static void d(String msg) {
        if (checkLogLevel(KuLog.LV_DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (checkLogLevel(KuLog.LV_INFO)) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (checkLogLevel(KuLog.LV_WARN)) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (checkLogLevel(KuLog.LV_ERROR)) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (checkLogLevel(KuLog.LV_ERROR)) {
            Log.e(TAG, msg, tr);
        }
    }
}
