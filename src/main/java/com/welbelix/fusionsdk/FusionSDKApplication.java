/*
 * Application base class that stores itself and its base context in the UsLocalSaveHelper
 * singleton and passes each Application lifecycle callback to FsApplicationHelper first and then
 * to GameProxyApplicationHelper. attachBaseContext has to store the Application before the helpers
 * run, because every forwarding method reads it back through getFusionsdkApplication. onCreate
 * forwards to the helpers only in the process whose name equals the package name. Each overridden
 * callback runs its work inside a try block that logs any Exception through MkLog, so the
 * exception does not leave the lifecycle method.
 */
package com.welbelix.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.appevents.AppEventsLogger;
import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.welbelix.fusionsdk.helper.GameProxyApplicationHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * Application 基类
 * */
public class FusionSDKApplication extends Application {
    private static final String TAG = "FusionSDKApplication";

    /**
     * A null argument is ignored, so the Application stored earlier stays in place.
     */
    private void setFusionsdkApplication(Application application) {
        if (application != null) {
            UsLocalSaveHelper.getInstance().setFsApplication(application);
        }
    }

    /**
     * 设置 Context
     */
    private void serFusionsdkContext(Context context) {
        // As with the Application setter, a null context leaves the stored value unchanged.
        if (context != null) {
            UsLocalSaveHelper.getInstance().setFsApplicationContext(context);
        }
    }

    /**
     * 获取 Application
     */
    private Application getFusionsdkApplication() {
        return UsLocalSaveHelper.getInstance().getFsApplication();
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first. fsOnCreate and the Facebook app-event activation share one
        // try block, so an exception from fsOnCreate also skips activateApp.
        super.onCreate();
        try {
            fsOnCreate();
            Log.e(TAG, "onCreate: " );
            AppEventsLogger.activateApp(this);

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // This must run before fsAttachBaseContext, which passes getFusionsdkApplication() to
            // both helpers and would otherwise read whatever the singleton held before.
            setFusionsdkApplication(this);
            fsAttachBaseContext(base);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            fsOnConfigurationChanged(newConfig);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            fsOnTerminate();
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * 对应 Application ->attachBaseContext
     */
    public void fsAttachBaseContext(Context base) {
        MkLog.i( "fsAttachBaseContext");
        // MultiDex is installed before either helper runs, so their code can load classes that sit
        // in secondary dex files.
        MultiDex.install(base);
        serFusionsdkContext(base);

        FsApplicationHelper.getInstance()
                .attachBaseContext(getFusionsdkApplication());
        GameProxyApplicationHelper.getInstance()
                .attachBaseContext(getFusionsdkApplication());
    }

    /**
     * 对应 Application ->onCreate
     */
    public void fsOnCreate() {
        MkLog.i( "fsOnCreate");
        /**
         * 验证当前进程
         */
        String pkgName = getFusionsdkApplication().getPackageName();
        String curProcessName = MkUtil
                .getCurProcessName(getFusionsdkApplication());
        // Helper onCreate runs only when the current process name equals the package name. Any
        // secondary process of the app, such as one whose name has a ':' suffix, skips helper
        // setup.
        if (curProcessName.equals(pkgName)) {

            FsApplicationHelper.getInstance().onCreate(getFusionsdkApplication());

            GameProxyApplicationHelper.getInstance().onCreate(
                    getFusionsdkApplication());
        }

    }


    /**
     * 对应 Application ->onConfigurationChanged
     */
    public void fsOnConfigurationChanged(Configuration newConfig) {
        MkLog.i( "fsOnConfigurationChanged");
        FsApplicationHelper.getInstance().onConfigurationChanged(
                getFusionsdkApplication(), newConfig);

        GameProxyApplicationHelper.getInstance().onConfigurationChanged(
                getFusionsdkApplication(), newConfig);
    }

    /**
     * 对应 Application ->onTerminate
     */
    public void fsOnTerminate() {
        MkLog.i( "fsOnTerminate");

        FsApplicationHelper.getInstance().onTerminate(
                getFusionsdkApplication());
        // Unlike the other forwards, this one passes getApplicationContext() rather than the
        // stored Application.
        GameProxyApplicationHelper.getInstance().onTerminate(
                getApplicationContext());
    }

}
