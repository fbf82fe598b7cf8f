// Stand-in for AppsFlyer's AppsFlyerLib: records logged events in memory (getLoggedEvents), sends nothing; start reports organic conversion data on the main thread.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private static final List<LoggedEvent> loggedEvents = Collections.synchronizedList(new ArrayList<LoggedEvent>());

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog;

    /** One logged event: its name and a copy of its values. */
    public static class LoggedEvent {
        public final String name;
        public final Map<String, Object> values;

        LoggedEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + values;
        }
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** Every event logged after init, in order. */
    public static List<LoggedEvent> getLoggedEvents() {
        return loggedEvents;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.e(TAG, "start called without a dev key");
            return;
        }
        // The first start of an install reports is_first_launch; no ad click is known, so it is organic.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) return;
        // Only af_status and is_first_launch are reported; AppsFlyer's conversion data comes from
        // its servers and carries more keys, such as install_time.
        final Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", firstLaunch);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConversionDataSuccess(data);
            }
        });
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (devKey == null || devKey.isEmpty()) {
            Log.e(TAG, "logEvent called before init with a dev key: " + eventName);
            return;
        }
        Map<String, Object> values = eventValues == null ? new HashMap<String, Object>() : new HashMap<>(eventValues);
        loggedEvents.add(new LoggedEvent(eventName, values));
        if (debugLog) Log.d(TAG, "logEvent " + eventName + " " + values);
    }
}
