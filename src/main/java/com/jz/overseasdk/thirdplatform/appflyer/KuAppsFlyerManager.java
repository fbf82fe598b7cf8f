/*
 * Wraps the AppsFlyer attribution library behind a lazily created singleton, so the SDK can start
 * tracking once and then log custom events. init registers a conversion listener whose callbacks
 * only write log lines, starts the library and then sets a flag. trackEvent forwards events only
 * after that flag is set, so events sent before init, or after init was skipped for an empty key,
 * are dropped.
 */
package com.jz.overseasdk.thirdplatform.appflyer;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.Map;

public class KuAppsFlyerManager  extends KuBaseManager {

    /**
     * Set only at the end of a successful init; trackEvent checks it before every event.
     */
    private boolean initSuccess = false;

    public static KuAppsFlyerManager instance;

    /**
     * Lazy singleton without synchronization; the first caller creates the shared instance.
     */
    public static KuAppsFlyerManager getInstance() {
        if (instance == null) {
            instance = new KuAppsFlyerManager();
        }
        return instance;
    }

    @Override
    public String setLogTag() {
        return "Apps Flyer";
    }


    /**
     * 初始化
     *
     * @param context
     * @param dev_key
     */
    public void init(Context context ,String dev_key) {

        printInfoLog("init");
        // A null or empty key returns before anything starts, so initSuccess stays false and later
        // trackEvent calls do nothing.
        if (TextUtils.isEmpty(dev_key)) {
            printErrorLog("dev_key 为空 不进行初始化");
            return;
        }
        // Each callback only logs its own name; conversion and attribution data are neither kept
        // nor passed on.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map <String, Object> conversionData) {
                printInfoLog("onConversionDataSuccess");
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                printInfoLog("onConversionDataFail");
            }

            @Override
            public void onAppOpenAttribution(Map <String, String> attributionData) {
                printInfoLog("onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                printInfoLog("onAttributionFailure");
            }
        };

        // init comes before start so the library has the key and listener before it begins
        // tracking.
        AppsFlyerLib.getInstance().init(dev_key, conversionDataListener, context);
        AppsFlyerLib.getInstance().start(context);

        AppsFlyerLib.getInstance().setDebugLog(true);
        initSuccess = true;
    }


    /**
     * 自定义事件
     * @param context
     * @param event
     * @param value
     */
    public void trackEvent(Context context, String event, Map value) {
        // Events logged before init succeeds are dropped, not queued.
        if (initSuccess) {
            AppsFlyerLib.getInstance().logEvent(context, event, value);
        }
    }
}
