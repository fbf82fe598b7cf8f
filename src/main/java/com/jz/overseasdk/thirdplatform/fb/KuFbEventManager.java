/*
 * Logs Facebook App Events, each with fb_currency USD and the given value as price and value, and
 * tells the game listener when a Purchase event was logged. init creates the logger only when
 * KuLocalSaveManager reports the Facebook event switch as 1; until then both trackEvent methods do
 * nothing. The two overloads differ only in the payload of the "facebookPurchase" callback: a
 * fixed string or the order id.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.welbelix.gamesdk.paysss.util.MkLog;

public class KuFbEventManager {
    private static KuFbEventManager instance;

    public static KuFbEventManager getInstance() {
        if (instance == null) {
            instance = new KuFbEventManager();
        }
        return instance;
    }

    private AppEventsLogger appEventsLogger;

    /**
     * True only after init found the switch set to 1 and created the logger; otherwise
     * appEventsLogger stays null and both trackEvent methods skip their work.
     */
    private boolean initSuccess = false;

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        if(KuLocalSaveManager.getInstance().getFacebookEvent() ==1){
            appEventsLogger = AppEventsLogger.newLogger(context);
            initSuccess = true;
            // Enabling event logging also turns on Facebook SDK debug output for app events.
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * 自定义事件
     *
     * @param event
     * @param value
     */
    public void trackEvent(Context context, String event, String value ) {
        // Any Throwable from logging or from the callback is caught and only logged, so a failed
        // event never reaches the caller.
        try {
            if (initSuccess) {
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", "USD");
                // The same string goes into both price and value: "4.99" gives price=4.99 and
                // value=4.99, with fb_currency USD.
                parameters.putString("price", value);
                parameters.putString("value", value);
                appEventsLogger.logEvent(event,parameters);
                KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                if (kuGameListener != null) {
                    if (!TextUtils.isEmpty(event)) {
                        // Only the exact name "Purchase" triggers the callback, and only when a
                        // game listener is registered.
                        if (event.equals("Purchase")) {
                            kuGameListener.onCallExtMethodResult("facebookPurchase", true, "facebookPurchase");
                            MkLog.d("facebookPurchase" + " 上报成功");
                        }
                    }
                }
                Log.d("kugamefbtest", event + "eventValue -- > " + value);
                Log.d("kugamefbtest", event );

            }
        } catch (Throwable e) {
            MkLog.d("trackEvent  -- > " + e.getMessage());
        }
    }

    /**
     * Same as the three-argument trackEvent, except that the purchase callback carries orderId as
     * its payload.
     */
    public void trackEvent(Context context, String event, String value,String orderId) {

        try {
            if (initSuccess) {
                Bundle parameters = new Bundle();
                parameters.putString("fb_currency", "USD");
                parameters.putString("price", value);
                parameters.putString("value", value);
                appEventsLogger.logEvent(event,parameters);
                KuGameListener kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                if (kuGameListener != null) {
                    if (!TextUtils.isEmpty(event)) {
                        if (event.equals("Purchase")) {
                            kuGameListener.onCallExtMethodResult("facebookPurchase", true, orderId);
                            MkLog.d( "facebookPurchase"+"支付事件 上报成功");
                        }
                    }
                }
                Log.d("kugamefbtest", event + "eventValue -- > " + value);
            }
        } catch (Throwable e) {
            MkLog.d("trackEvent  -- > " + e.getMessage());
        }
    }
}
