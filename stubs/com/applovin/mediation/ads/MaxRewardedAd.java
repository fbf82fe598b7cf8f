// Stand-in for AppLovin MAX's MaxRewardedAd: loads and shows a rewarded ad per ad unit with no ad server, reporting to the listener on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * A load succeeds once the SDK is initialized; showing a loaded ad displays it, rewards the user
 * (the viewer watches to the end) and hides it, and uses the ad up.
 */
public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final AppLovinSdk sdk;
    private MaxRewardedAdListener listener;
    private volatile boolean ready;

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        if (adUnitId == null || adUnitId.isEmpty()) throw new IllegalArgumentException("No ad unit ID specified");
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, AppLovinSdk.getInstance(context));
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!sdk.isInitialized()) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("The AppLovin SDK is not initialized"));
                    return;
                }
                ready = true;
                if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public void showAd(String placement) {
        final MaxAd ad = new MaxAd(adUnitId);
        if (!ready) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onAdDisplayFailed(ad, new MaxError("Attempting to show ad that is not ready"));
                }
            });
            return;
        }
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onAdDisplayed(ad);
                listener.onUserRewarded(ad, new MaxReward());
                listener.onAdHidden(ad);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
