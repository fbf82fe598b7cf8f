/*
 * Forwards an Application's base-context attach and create events to KuApplicationManager through
 * a lazily created shared instance; the configuration-change and terminate hooks accept their
 * calls and do nothing. Callers should invoke attachBaseContext before onCreate, the order in
 * which Android delivers those Application callbacks.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jz.overseasdk.manager.KuApplicationManager;

/**
 * 渠道SDK（KuGame）的 Application 生命周期，转给 KuApplicationManager
 */
public class GameProxyApplicationHelper {
    private static GameProxyApplicationHelper instance;

    public static GameProxyApplicationHelper getInstance() {
        if (instance == null) {
            instance = new GameProxyApplicationHelper();
        }
        return instance;
    }

    public void attachBaseContext(Application application) {
        KuApplicationManager.onApplicationAttachBaseContext(application);
    }

    public void onCreate(Application application) {
        KuApplicationManager.onApplicationOnCreate(application);
    }

    /** 渠道SDK没有这两个回调 */
    public void onConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onTerminate(Context context) {
    }
}
