// Stand-in for Firebase Analytics' FirebaseAnalytics: records events and consent in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Events and consent are kept in memory for a run to read back (getLoggedEvents, getConsent); nothing is sent.
 * The app instance id is a UUID kept in the app's preferences.
 */
public final class FirebaseAnalytics {

    public enum ConsentType { ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    private static final List<Pair<String, Bundle>> EVENTS = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());
    private static final Map<ConsentType, ConsentStatus> CONSENT = Collections.synchronizedMap(new EnumMap<ConsentType, ConsentStatus>(ConsentType.class));
    private static FirebaseAnalytics instance;

    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** Every event logged so far in this process, oldest first, as (name, copy of the parameters). */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return EVENTS;
    }

    /** The consent last set for each type. */
    public static Map<ConsentType, ConsentStatus> getConsent() {
        return CONSENT;
    }

    public void logEvent(String name, Bundle params) {
        EVENTS.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        CONSENT.putAll(consentSettings);
    }

    public Task<String> getAppInstanceId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        SharedPreferences prefs = context.getSharedPreferences("stub_firebase", Context.MODE_PRIVATE);
        synchronized (FirebaseAnalytics.class) {
            String id = prefs.getString("app_instance_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("app_instance_id", id).commit();
            }
            source.setResult(id);
        }
        return source.getTask();
    }
}
