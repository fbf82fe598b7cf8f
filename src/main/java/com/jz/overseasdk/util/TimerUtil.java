/*
 * Counts foreground seconds with one shared Timer. startReportTimer starts a tick every second,
 * and each tick, as well as cancelTimer, adds the whole elapsed seconds to the costTime
 * preference. lastTime keeps the leftover milliseconds for the next addition.
 */
package com.jz.overseasdk.util;

import android.content.Context;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 前台计时：应用在前台时把经过的秒数累加到 KuSharedPreferencesUtil 的 costTime（Integer）
 */
public class TimerUtil {
    private static final TimerUtil instance = new TimerUtil();

    private Context context;
    private Timer timer;
    private long lastTime;

    public static TimerUtil getInstance() {
        return instance;
    }

    /**
     * 开始计时，已在计时时不重复开始
     */
    public synchronized void startReportTimer(Context context) {
        if (timer != null) {
            return;
        }
        this.context = context.getApplicationContext();
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the count.
        lastTime = SystemClock.elapsedRealtime();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 1000, 1000);
    }

    /**
     * 停止计时，并记下最后这段时间
     */
    public synchronized void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        addElapsedSeconds();
    }

    /**
     * Runs on the Timer thread; the lock and the null check stop a tick from adding time after
     * cancelTimer has already recorded the final stretch.
     */
    private synchronized void tick() {
        if (timer != null) {
            addElapsedSeconds();
        }
    }

    private void addElapsedSeconds() {
        long seconds = (SystemClock.elapsedRealtime() - lastTime) / 1000;
        if (seconds <= 0) {
            return;
        }
        // Advances by whole seconds only and keeps the remainder: 2500 ms since lastTime adds 2
        // seconds and moves lastTime forward by 2000, leaving 500 ms for the next call.
        lastTime += seconds * 1000;
        int costTime = (int) KuSharedPreferencesUtil.getParam(context, "costTime", 0);
        KuSharedPreferencesUtil.setParam(context, "costTime", costTime + (int) seconds);
    }
}
