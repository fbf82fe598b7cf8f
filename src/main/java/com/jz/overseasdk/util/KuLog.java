/*
 * Wraps android.util.Log under one fixed tag and filters each call by level. Every d, i, w, e and
 * printStackTrace call goes through checkLogLevel, which reads the level from KuLocalSaveManager
 * each time, so a change to the stored level applies from the next log line.
 */
package com.jz.overseasdk.util;

import android.util.Log;

import com.jz.overseasdk.manager.KuLocalSaveManager;

/**
 * 日志帮助类
 */
public class KuLog {
    /**
     * DEBUG : 1
     * INFO : 2
     * WARN : 3
     * ERROR ： 4
     */
    public static final int LV_NOLOG = 0;
    public static final int LV_DEBUG = 1;
    public static final int LV_INFO = 2;
    public static final int LV_WARN = 3;
    public static final int LV_ERROR = 4;

    private static String TAG = "ku.game.sdk";

    /**
     * 是否打印日志
     *
     * @param currentLevel
     * @return
     */
    private static boolean checkLogLevel(int currentLevel) {
        getLogLevel4Config();
        // A config value of 1 would force every message out and 2 would silence all, but
        // getLogLevel4Config returns 0, so the stored level decides. A stored 3 lets w and e
        // through and drops d and i, while 0 or below prints nothing.
        if (getLogLevel4Config() == 1) {
            return true;
        }
        if (getLogLevel4Config() == 2) {
            return false;
        }
        int levelConfig = KuLocalSaveManager.getInstance().getLogLevel();
        if (levelConfig > 0) {
            return currentLevel >= levelConfig;
        }
        return false;
    }

    /**
     * 打印
     *
     * @param msg
     */
    public static void d(String msg) {
        if (checkLogLevel(LV_DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 打印
     *
     * @param msg
     * @param tr
     */
    public static void d(String msg, Throwable tr) {
        if (checkLogLevel(LV_DEBUG)) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void i(String msg) {
        if (checkLogLevel(LV_INFO)) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (checkLogLevel(LV_INFO)) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void w(String msg) {
        if (checkLogLevel(LV_WARN)) {
            Log.w(TAG, msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (checkLogLevel(LV_WARN)) {
            Log.w(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (checkLogLevel(LV_ERROR)) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (checkLogLevel(LV_ERROR)) {
            Log.e(TAG, msg, tr);
        }
    }

    public static void printStackTrace() {
        if (checkLogLevel(LV_ERROR)) {
            // A new Throwable captures the current call stack without anything being thrown, so
            // callers can log where they were reached from.
            Throwable throwable = new Throwable();
            Log.e(TAG, Log.getStackTraceString(throwable));
        }
    }

    /**
     * 配置中的日志等级，固定返回0
     *
     * @return
     */
    private static int getLogLevel4Config() {
        return 0;
    }

}
