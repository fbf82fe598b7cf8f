package com.jz.overseasdk.thirdplatform.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.jz.overseasdk.KuSavexmlInfoManger;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuUsStatUtil;

import java.util.Map;

/**
 * SDK adjust 操作类，包含adjust初始化，adjust事件
 *
 */
public class KuAdjustManager extends KuBaseManager {

    private final static String TAG = "KuAdjustManager";
    public static KuAdjustManager instance;
    // 定义变量，初始化是否成功
    private boolean initSuccess = false;

    /**
     * 获取KuAdjustManager单例对象
     */
    public static KuAdjustManager getInstance() {
        // Created lazily on the first call and shared afterwards.
        if (instance == null) {
            instance = new KuAdjustManager();
        }
        return instance;
    }


    public void init(Application application, String appToken) {

        Log.e(TAG,"init: dev_key  ---> "+appToken);

        printInfoLog("adjust init");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(application,appToken, environment);
        config.setLogLevel(LogLevel.VERBOSE);

        printDebugLog("init: getFacebook_app_id id "+KuSavexmlInfoManger.getInstance().getFacebook_app_id());
        printDebugLog("init: getMir_type id "+ KuSavexmlInfoManger.getInstance().getMir_type());
        // The Facebook app id is set only when it is non-empty and the mir type is exactly "0".
        if(!TextUtils.isEmpty(KuSavexmlInfoManger.getInstance().getFacebook_app_id()) && "0".equals(KuSavexmlInfoManger.getInstance().getMir_type())){
            printDebugLog("init: 上报mir 成功 ");
            config.setFbAppId(KuSavexmlInfoManger.getInstance().getFacebook_app_id());
        }
        
        // 注册生命周期监听器
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d("example", "Attribution callback called!");
                Log.d("example", "Attribution: " + attribution.toString());
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d("example", "Event success callback called!");
                Log.d("example", "Event success data: " + eventSuccessResponseData.toString());

                // Any exception is caught and logged here, so a failure in the game listener never
                // propagates back into the Adjust callback.
                try {


                    Log.d("example", "Event success callback called!");
                    Log.d("example", "Event success data: " + eventSuccessResponseData.toString());
                    Log.d("example", "Event success callback called!");
                    Log.d("example", "Event success data: " + eventSuccessResponseData.toString());
                    Log.d("example", "Event success data: " + eventSuccessResponseData.adid);
                    Log.d("example", "Event success data: " + eventSuccessResponseData.eventToken);
                    Log.d("example", "orderId: " + eventSuccessResponseData.callbackId);
                    //上报事件结果

                    String eventToken = eventSuccessResponseData.eventToken;
                    // Only events whose token matches the configured ku_ad_Charge_Completed token
                    // report "adjustPurchase" to the game; the callback id passed along is the
                    // order id from trackPayEvent.
                    if (!TextUtils.isEmpty(eventToken) && eventToken.equals(KuConfigManager.getInstance().getConfigParam("ku_ad_Charge_Completed"))) {
                        KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                        if (gameSDKListener != null) {
                            printDebugLog("adjustPurchase上报成功");
                            gameSDKListener.onCallExtMethodResult("adjustPurchase", true, eventSuccessResponseData.callbackId);
                        }
                    }
                } catch (Throwable e) {
                    printDebugLog("onEventTrackingSucceeded -- > " + e.getMessage());
                }
            }
        });

        // 设置事件跟踪失败和会话跟踪成功、失败监听器
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d("example", "Event failure callback called!");
                Log.d("example", "Event failure data: " + eventFailureResponseData.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d("example", "Session success callback called!");
                Log.d("example", "Session success data: " + sessionSuccessResponseData.toString());
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d("example", "Session failure callback called!");
                Log.d("example", "Session failure data: " + sessionFailureResponseData.toString());
            }
        });
        // Adjust starts only after every listener is set on its config.
        Adjust.initSdk(config);

        // Sent on every init, with all three google_dma options set to "1".
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1");
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
        // Adds the device id from KuUsStatUtil.getFacNo under the key my_udid to later tracked
        // events.
        Adjust.addGlobalCallbackParameter( "my_udid", KuUsStatUtil.getFacNo(application));
        // 设置 success 为 true
        initSuccess = true;

    }

    // 生命周期监听器的实现
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
        }

        @Override
        public void onLowMemory() {
        }

        @Override
        public void onConfigurationChanged(android.content.res.Configuration config) {
        }
    }

    public void onActivityResumed(Activity activity) {
        Log.d("testad", "onResume");
        Adjust.onResume();
    }

    public void onActivityPaused(Activity activity) {
        Log.d("testad", "onPause");
        Adjust.onPause();
    }
    /**
     * 上报事件
     */
    public void trackEvent(Context context, String eventName, Map eventValues) {
        printDebugLog("eventName " + eventName + " eventValues  " + eventValues);
        if (eventName == null) {
            return;
        }
        // Events sent before init has finished are dropped, not queued. eventValues appears only
        // in the log line; the event carries just the name and a fixed callback id.
        if (initSuccess) {
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            adjustEvent.setCallbackId("PrettyRandomIdentifier");
            Adjust.trackEvent(adjustEvent);
        }

    }

    @Override
    public String setLogTag() {
        return "Adjust";
    }

    /**
     * 上报事件
     */
    public void trackEvent( String eventName, Map eventValues) {
        printDebugLog("eventName " + eventName + " eventValues  " + eventValues);
        if (eventName == null) {
            return;
        }
        if (initSuccess) {
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            adjustEvent.setCallbackId("PrettyRandomIdentifier");
            Adjust.trackEvent(adjustEvent);
        }

    }


    /**
     * The callback id is a fixed value, so the success listener cannot match this event to an
     * order. The amount is in cents, as in the overload below.
     */
    public void trackPayEvent(Context context, String eventName, double m) {

        printDebugLog("eventName " + eventName + "money1 " + m);
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        adjustEvent.setCallbackId("PrettyRandomIdentifier");
        // The amount arrives in cents and is sent in dollars, e.g. 499 becomes 4.99 USD.
        adjustEvent.setRevenue(m/100, "USD");
        Adjust.trackEvent(adjustEvent);

    }

    public void trackPayEvent(Context context, String eventName, double money ,String orderId) {

        printDebugLog("eventName " + eventName + "money1 " + money);
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        // The order id becomes the callback id, and the success listener hands it back to the game
        // as the purchase result.
        adjustEvent.setCallbackId(orderId);
        adjustEvent.setRevenue(money/100, "USD");
        Adjust.trackEvent(adjustEvent);

    }



    /**
     * Sends the same google_dma options as init, each set to the value given (1 or 0).
     */
    public void setThird(int eea, int adPersonalization, int adUserData) {
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea", String.valueOf(eea));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", String.valueOf(adPersonalization));
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", String.valueOf(adUserData));

        Adjust.trackThirdPartySharing(adjustThirdPartySharing);

    }


}
