/*
 * Receives payment events from the plugin and passes them on to the SDK. A successful payment is
 * reported to Adjust with the event token from config and the amount. Web Google pay data goes to
 * the work manager, and closing the payment reports a failed Google pay with code 24001 to the
 * game listener. The first two handlers swallow any Throwable, so a failure there never reaches
 * the caller.
 */
package com.jz.overseasdk.thirdplatform.tp;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.work.KuWorkManager;

public class KuTpgetCallBackPlugin {

    private static final String TAG = "KuTpgetCallBackPlugin";
    private static KuTpgetCallBackPlugin instacne;

    public static KuTpgetCallBackPlugin getInstance() {

        // Double-checked: once the instance exists the outer test skips the lock, and the inner
        // test stops a second instance when two threads race on the first call.
        if (instacne == null) {
            synchronized (KuTpgetCallBackPlugin.class) {
                if (instacne == null) {
                    instacne = new KuTpgetCallBackPlugin();
                }
            }
        }

        return instacne;
    }

    public void onPaySuccess(Activity activity, Double money) {
        try {
            // A null money value throws when unboxed, and the catch below ignores it, so no event
            // is tracked.
            KuAdjustManager.getInstance().trackPayEvent(activity, KuConfigManager.getInstance().getConfigParam("ku_ad_event_pay"), money.doubleValue());
        } catch (Throwable throwable) {
            // failures are ignored
        }
    }

    public void onGooglePay(Activity activity, String data) {
        try {
            KuWorkManager.getInstance().onWebGooglePay(activity, data);
        } catch (Throwable throwable) {
            // failures are ignored
        }
    }

    public void onPayclose() {
        // The closing is always reported as PAY_GOOGLE with code 24001 and the message "payment
        // closed", and nothing happens if the game has not set a listener.
        Log.e("KuTpgetCallBackPlugin", "onPayclose: ");
        KuGameListener sdkListener = KuLocalSaveManager.getInstance().getGameSDKListener();
        if (sdkListener != null) {
            Log.e("KuTpgetCallBackPlugin", "onPayclose: sdkListener != null");
            sdkListener.onPayFailed(KuPayType.PAY_GOOGLE, 24001, "支付关闭");
        }
    }

}
