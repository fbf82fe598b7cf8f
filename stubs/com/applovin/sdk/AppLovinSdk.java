// Stand-in for AppLovin's AppLovinSdk: initializes with the given SDK key and reports it on the main thread; contacts no ad server.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, final SdkInitializationListener listener) {
        if (configuration == null || configuration.sdkKey == null || configuration.sdkKey.isEmpty()) {
            Log.e("AppLovinSdk", "No SDK key given: the SDK is not initialized");
            return;
        }
        initialized = true;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    /** True once initialize was given an SDK key; ads load only then. */
    public boolean isInitialized() {
        return initialized;
    }
}
