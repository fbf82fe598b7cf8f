package com.jz.overseasdk.thirdplatform;

import com.jz.overseasdk.util.KuLog;

/**
 * Every message is prefixed with the subclass tag, e.g. "Adjust, adjust init" from
 * KuAdjustManager.
 */
public abstract class KuBaseManager {

    public void printDebugLog(String log) {
        KuLog.d(setLogTag() + ", " + log);
    }

    public void printInfoLog(String log) {
        KuLog.i(setLogTag() + ", " + log);
    }

    public void printWarnLog(String log) {
        KuLog.w(setLogTag() + ", " + log);
    }

    public void printErrorLog(String log) {
        KuLog.e(setLogTag() + ", " + log);
    }

    public void printErrorLog(String log, Throwable e) {
        KuLog.e(setLogTag() + ", " + log, e);
    }


    /**
     * The returned value is the log prefix used by the print methods, not a setter.
     */
    public abstract String setLogTag();
}
