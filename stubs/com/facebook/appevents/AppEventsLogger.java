// Stand-in for Facebook App Events' AppEventsLogger: records events in memory, sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activations and events are kept in memory for a run to read back (getLoggedEvents); nothing is sent.
 */
public class AppEventsLogger {

    private static final List<Pair<String, Bundle>> EVENTS = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private AppEventsLogger() {
    }

    /** Every event logged so far in this process, oldest first, as (name, copy of the parameters); an activation is "fb_mobile_activate_app". */
    public static List<Pair<String, Bundle>> getLoggedEvents() {
        return EVENTS;
    }

    public static void activateApp(Application application) {
        EVENTS.add(Pair.create("fb_mobile_activate_app", new Bundle()));
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(Pair.create(eventName, parameters == null ? new Bundle() : new Bundle(parameters)));
    }
}
