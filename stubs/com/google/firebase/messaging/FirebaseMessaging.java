// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: a push token per install, no server.
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

/**
 * getToken completes on the main thread with a token created once per install (a UUID kept in the app's
 * preferences); nothing is registered with any server.
 */
public class FirebaseMessaging {

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Like the real library, which finds the app through its init provider, this needs no Context argument. */
    public static FirebaseMessaging getInstance() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return new FirebaseMessaging(app);
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        SharedPreferences prefs = context.getSharedPreferences("stub_firebase", Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString("fcm_token", null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString("fcm_token", token).commit();
            }
            source.setResult(token);
        }
        return source.getTask();
    }
}
