/*
 * Singleton that sends analytics events out to the third-party managers. init calls the Google
 * Analytics and AIHelp managers' init. trackEvent sends one event to both Adjust and Google
 * Analytics, while the single-platform variants each target one service. Adjust needs a token, not
 * a name, which trackEvent reads from KuConfigManager, so the config must be loaded first.
 */
package com.jz.overseasdk.manager;

import android.app.Activity;
import android.content.Context;

import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.aihelp.KuAihelpManager;
import com.jz.overseasdk.thirdplatform.appflyer.KuAppsFlyerManager;
import com.jz.overseasdk.thirdplatform.fb.KuFbEventManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class KuEventTrackingManager {

    private static KuEventTrackingManager instance = null;

    public static KuEventTrackingManager getInstance() {
        if (instance == null) {
            instance = new KuEventTrackingManager();
        }
        return instance;
    }

    public void init(Context context) {
        initAdjust(context);
        initGoogleAnalytics(context);
        initAIHelp(context);
    }

    private void initAdjust(Context context) {
    }

    private void initAppsFlyer(Context context) {
        String afDevKey = KuConfigManager.getInstance().getConfigParam("ku_af_dev_key");
        KuAppsFlyerManager.getInstance().init(context, afDevKey);
    }

    private void initAIHelp(Context context) {
        KuAihelpManager.getInstance().init(context);
    }

    private void initGoogleAnalytics(Context context) {
        KuGoogleAnalyticsManager.getInstance().init(context);
    }

    public void initFacebookEvent(Context context) {
        KuFbEventManager.getInstance().init(context);
    }

    public void trackEvent(Context context, String eventType, Map<String, Object> eventValues) {
        // The event name doubles as a config key, so "sign_up" reads the sign_up entry of
        // ku_sdk_config.json. A missing entry passes null, and an unloaded config passes an empty
        // string.
        String evenToken = KuConfigManager.getInstance().getConfigParam(eventType);
        KuAdjustManager.getInstance().trackEvent(context, evenToken, eventValues);
        KuGoogleAnalyticsManager.getInstance().trackEvent(context, eventType, eventValues);
    }

    public void trackEventAF(Context context, String eventType, Map<String, Object> eventValues) {
        KuAppsFlyerManager.getInstance().trackEvent(context, eventType, eventValues);
    }

    /**
     * Takes the Adjust token directly, with no config lookup.
     */
    public void trackEventAD(Context context, String evenToken, Map<String, Object> eventValues) {
        KuAdjustManager.getInstance().trackEvent(context, evenToken, eventValues);
    }

    public void trackEventFirebase(Context context, String eventType, Map<String, Object> eventValues) {
        KuGoogleAnalyticsManager.getInstance().trackEvent(context, eventType, eventValues);
    }

    public void trackEventFacebook(Context context, String eventType, String cost) {
        KuFbEventManager.getInstance().trackEvent(context, eventType, cost);

    }

    public void trackLoginEvent(Activity context) {
        // The first-login flag is cleared before the events are sent, so only the login that finds
        // it set sends the sign-up events and stores loginDate.
        if (KuUtil.getFirstLoginSucc(context)) {
            KuUtil.setFirstLoginSucc(context, false);
            KuEventTrackingManager.getInstance().trackEvent(context, "sign_up", null);
            KuFbEventManager.getInstance().trackEvent(context, "fb_mobile_complete_registration", "fb_mobile_complete_registration");
            KuSharedPreferencesUtil.setParam(context,"loginDate",getDate());
        }

    }

    /**
     * Today's date in the default time zone as an eight-digit yyyyMMdd number, which fits in an
     * int and orders the same way as the dates.
     */
    private int getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return Integer.valueOf(format.format(new Date()));
    }

}
