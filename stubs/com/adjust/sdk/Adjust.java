// Stand-in for the Adjust SDK (v5 API): records tracked events in memory (getTrackedEvents), sends nothing, and reports success to the configured listeners on the main thread.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The device's adid is made once per install and kept in the app's "adjust_stub" preferences.
 * Each accepted event gets an event-success callback with its token and callback id; the first
 * onResume after initSdk tracks the install session (session success, then an organic attribution).
 */
public class Adjust {

    private static final String TAG = "Adjust";
    private static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<AdjustEvent>());
    private static final Map<String, String> globalCallbackParameters = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private static final List<OnAdidReadListener> adidListeners = new ArrayList<>();
    private static AdjustConfig config;
    private static String adid;
    private static boolean sessionTracked;

    /** Every event the SDK accepted since the process started, in order. */
    public static List<AdjustEvent> getTrackedEvents() {
        return trackedEvents;
    }

    public static synchronized void initSdk(AdjustConfig adjustConfig) {
        if (adjustConfig == null || adjustConfig.context == null || adjustConfig.appToken == null || adjustConfig.appToken.isEmpty()) {
            Log.e(TAG, "AdjustConfig not initialized correctly (missing context or app token)");
            return;
        }
        // A later initSdk starts afresh with the new config, as a new process would.
        config = adjustConfig;
        sessionTracked = false;
        SharedPreferences prefs = config.context.getSharedPreferences("adjust_stub", Context.MODE_PRIVATE);
        adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        for (OnAdidReadListener listener : adidListeners) deliverAdid(listener);
        adidListeners.clear();
    }

    public static synchronized void getAdid(OnAdidReadListener listener) {
        if (adid == null) {
            adidListeners.add(listener);
        } else {
            deliverAdid(listener);
        }
    }

    public static void addGlobalCallbackParameter(String key, String value) {
        if (key == null || value == null) return;
        globalCallbackParameters.put(key, value);
    }

    public static void trackEvent(final AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Please initialize Adjust by calling initSdk before trackEvent");
            return;
        }
        if (event == null || event.getEventToken() == null || event.getEventToken().isEmpty()) {
            Log.e(TAG, "Event not initialized correctly (missing event token)");
            return;
        }
        synchronized (globalCallbackParameters) {
            for (Map.Entry<String, String> e : globalCallbackParameters.entrySet()) {
                if (!event.callbackParameters.containsKey(e.getKey())) event.callbackParameters.put(e.getKey(), e.getValue());
            }
        }
        trackedEvents.add(event);
        final AdjustEventSuccess success = new AdjustEventSuccess(adid, event.getEventToken(), event.getCallbackId(), now());
        post(new Runnable() {
            @Override
            public void run() {
                if (config.onEventTrackingSucceededListener != null) {
                    config.onEventTrackingSucceededListener.onEventTrackingSucceeded(success);
                }
            }
        });
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        if (config == null) {
            Log.e(TAG, "Please initialize Adjust by calling initSdk before trackThirdPartySharing");
            return;
        }
        Log.d(TAG, "third-party sharing " + sharing);
    }

    public static synchronized void onResume() {
        if (config == null || sessionTracked) return;
        sessionTracked = true;
        final AdjustSessionSuccess session = new AdjustSessionSuccess(adid, now());
        final AdjustAttribution attribution = new AdjustAttribution("Organic", adid);
        post(new Runnable() {
            @Override
            public void run() {
                if (config.onSessionTrackingSucceededListener != null) {
                    config.onSessionTrackingSucceededListener.onSessionTrackingSucceeded(session);
                }
                if (config.onAttributionChangedListener != null) {
                    config.onAttributionChangedListener.onAttributionChanged(attribution);
                }
            }
        });
    }

    public static void onPause() {
        // Nothing is queued for sending, so there is nothing to hold back while paused.
    }

    private static void deliverAdid(final OnAdidReadListener listener) {
        final String id = adid;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdidRead(id);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'Z", Locale.US).format(new Date());
    }
}
