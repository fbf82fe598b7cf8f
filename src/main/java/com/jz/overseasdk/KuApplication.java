/*
 * Application subclass that hands itself to KuApplicationManager in attachBaseContext and again in
 * onCreate, then activates the Facebook app-events logger after that startup step.
 */
package com.jz.overseasdk;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.manager.KuApplicationManager;

/**
 * Description: 连接用户 Application 的处理类
 */
public class KuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        KuApplicationManager.onApplicationOnCreate(this);

        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        KuApplicationManager.onApplicationAttachBaseContext(this);
    }
}
