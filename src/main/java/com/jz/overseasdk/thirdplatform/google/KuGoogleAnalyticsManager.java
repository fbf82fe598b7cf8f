/*
 * Sends analytics events and consent settings to Firebase Analytics through a lazily created
 * instance. init must run before anything else: it fetches the FirebaseAnalytics instance and sets
 * initSuccess, and every event method does nothing while that flag is false. The pay methods log
 * purchase events with a numeric value and a currency, and trackPaysub chooses by amount which of
 * the purchase, charge_exclude029 and charge_exclude099 events to add. resetContent and setContent
 * push consent choices to Firebase and need init to have run, because they use the instance
 * without checking the flag.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;

import java.util.EnumMap;
import java.util.Map;

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;

public class KuGoogleAnalyticsManager extends KuBaseManager {
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only by init; the event methods check it, the consent methods do not.
     */
    private boolean initSuccess = false;

    private static final String TAG = "KuGoogleAnalyticsManage";
    public static KuGoogleAnalyticsManager instance;

    public static KuGoogleAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleAnalyticsManager();
        }
        return instance;
    }

    public void init(Context context) {
        printInfoLog("init");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        initSuccess = true;
    }

    public void trackEvent(Context context, String eventName, Map params) {
        if (initSuccess) {
            Bundle bundle = new Bundle();
            // Always sends an empty bundle, so only the event name is recorded.
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    public void trackEvent(Context context, String eventName) {
        if (initSuccess) {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }

    public void trackPayEvent(Context context, String eventName, String eventValues) {
        if (initSuccess) {
            Bundle bundle = new Bundle();
            // The value is stored as a string under a parameter named after the event itself,
            // unlike the other pay methods, which use the value and currency keys.
            bundle.putString(eventName, eventValues);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * 普通支付
     *
     * @param context
     * @param eventName
     * @param eventValues
     * @param callbackMsg
     */
    public void trackPayEvent(Context context, String eventName, String eventValues, String eventCurrency, String callbackMsg) {
        try{
            // Double.valueOf runs here before the emptiness check, so an empty or non-numeric
            // eventValues throws NumberFormatException; the catch below swallows it, and nothing
            // is logged or reported.
            printDebugLog("eventName " + eventName + ", eventValues " + Double.valueOf(eventValues));
            if (!TextUtils.isEmpty(eventValues) && !eventValues.equals("") && initSuccess) {

                Bundle bundle = new Bundle();
                bundle.putDouble("value", Double.valueOf(eventValues));
                bundle.putString("currency", eventCurrency);
                mFirebaseAnalytics.logEvent(eventName, bundle);

                // After the event is sent, the game's listener is told that firebasePurchase
                // succeeded and receives callbackMsg unchanged.
                KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                if (gameSDKListener != null) {
                     gameSDKListener.onCallExtMethodResult("firebasePurchase", true, callbackMsg);
                }
            }
        } catch (Throwable tt) {
            printDebugLog("KuGoogleAnalyticsManager  -- > " + tt.getMessage());
        }

    }


    /**
     * 订阅支付
     * @param amount
     * @param currency
     */
    public void trackPaysub(Context context,String amount,String currency){

        // Every amount logs purchase. For example, 0.29 logs only purchase, and 4.99 logs
        // purchase, charge_exclude029 and charge_exclude099. 0.99 logs purchase and
        // charge_exclude029, and logs charge_exclude099 only once an earlier 0.99 call has set the
        // preference below.
        purchase(context,amount,currency);
        // Amounts are compared as exact strings, so a value such as 0.290 falls into the general
        // case.
        if (!"0.29".equals(amount)) {
            trackPaycharge_exclude029(context, amount, currency);
        }

        // Empty until the first 0.99 subscription stores 1 here, so the first 0.99 purchase skips
        // charge_exclude099 and later ones log it.
        String trueOrFalse = (String) KuSharedPreferencesUtil
                .getParam(context, "trackPaycharge_exclude099", "");
        if (!"0.29".equals(amount) && "0.99".equals(amount)) {
            if (!TextUtils.isEmpty(trueOrFalse)) {
                trackPaycharge_exclude099(context, amount, currency);
            } else {
                KuSharedPreferencesUtil
                        .setParam(context, "trackPaycharge_exclude099", "1");
            }
        } else if(!"0.29".equals(amount) && !"0.99".equals(amount)){
            trackPaycharge_exclude099(context, amount, currency);
        }
    }


    /**
     * charge_exclude099
     * @param context
     * @param amount
     * @param currency
     */
    public void trackPaycharge_exclude099(Context context,String amount,String currency){
        if (initSuccess) {
            Bundle bundle = new Bundle();
            // Double.valueOf throws on an empty or non-numeric amount, and nothing in these pay
            // helpers catches it; the same holds for charge_exclude029 and purchase.
            bundle.putDouble("value", Double.valueOf(amount));
            bundle.putString("currency", currency);
            mFirebaseAnalytics.logEvent("charge_exclude099", bundle);
            Log.e(TAG, "charge_exclude099:amount   " + amount + "value  " + currency);
        }

    }

    /**
     * charge_exclude029
     * @param context
     * @param amount
     * @param currency
     */
    public void trackPaycharge_exclude029(Context context,String amount,String currency){
        if (initSuccess) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", Double.valueOf(amount));
            bundle.putString("currency", currency);
            mFirebaseAnalytics.logEvent("charge_exclude029", bundle);
            Log.e(TAG, "charge_exclude029:amount   " + amount + "value  " + currency);
        }
    }

    /**
     * purchase
     * @param context
     * @param amount
     * @param currency
     */
    public void purchase(Context context,String amount,String currency){
        if (initSuccess) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", Double.valueOf(amount));
            bundle.putString("currency", currency);
            mFirebaseAnalytics.logEvent("purchase", bundle);
            Log.e(TAG, "purchase:amount   " + amount + "value  " + currency);
        }
    }

    /**
     * 拒绝全部同意项
     */
    public void resetContent(){


        // All four consent types are set to denied.
        Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.DENIED);


        // Needs init to have run first, because mFirebaseAnalytics is null before then.
        mFirebaseAnalytics.setConsent(consentMap);

    }

    /**
     * 按用户同意状态设置同意项
     */
    public void setContent(Map<ConsentType, ? extends ConsentStatus> consentMap){


        Map<FirebaseAnalytics.ConsentType,FirebaseAnalytics.ConsentStatus> consentMap1 = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        // Each of the four consent types must be present in consentMap, because a missing entry
        // makes get return null and the equals call then throws; any status other than GRANTED
        // maps to DENIED.
        consentMap1.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentMap.get(ConsentType.ANALYTICS_STORAGE).equals(ConsentStatus.GRANTED)? FirebaseAnalytics.ConsentStatus.GRANTED: FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap1.put(FirebaseAnalytics.ConsentType.AD_STORAGE, consentMap.get(ConsentType.AD_STORAGE).equals(ConsentStatus.GRANTED)? FirebaseAnalytics.ConsentStatus.GRANTED: FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap1.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentMap.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED)? FirebaseAnalytics.ConsentStatus.GRANTED: FirebaseAnalytics.ConsentStatus.DENIED);
        consentMap1.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION,consentMap.get(ConsentType.AD_PERSONALIZATION).equals(ConsentStatus.GRANTED)? FirebaseAnalytics.ConsentStatus.GRANTED: FirebaseAnalytics.ConsentStatus.DENIED);

        mFirebaseAnalytics.setConsent(consentMap1);
    }


    @Override
    public String setLogTag() {
        return "Google Analytics";
    }
}
