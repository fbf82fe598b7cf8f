/*
 * Drives AppLovin MAX rewarded ads and reports each stage to the game through
 * onCallExtMethodResult, as a named string event with a success flag and a payload. init takes the
 * game listener from KuLocalSaveManager, reports "adsReadyInit", starts the AppLovin SDK with the
 * MAX mediation provider and builds one shared rewarded-ad listener. autoLoad and adload attach
 * that listener, and all three ad methods report through kuGameListener, so init has to run first.
 * The rewardedAd field is pointed at the unit for the given id by each of autoLoad, adload and
 * adshow. A show on a unit that is not ready falls back to a load.
 */
package com.jz.overseasdk.thirdplatform.applovin;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import java.util.ArrayList;

public class KuApplovinManager extends KuBaseManager {
    private static KuApplovinManager instance;
    private MaxRewardedAd rewardedAd;
    private int retryAttempt;
    /**
     * Built once in init and attached to every unit that autoLoad and adload handle, so all those
     * units report through the same callbacks.
     */
    public MaxRewardedAdListener adListener;
    public KuGameListener kuGameListener;

    /**
     * Ad unit ids recorded by autoLoad, each stored once; read only for the log line in
     * onAdLoaded.
     */
    ArrayList <String> arrayList = new ArrayList<>();
    @Override
    public String setLogTag() {
        return "";
    }

    public static KuApplovinManager getInstance() {
        if (instance == null) {
            instance = new KuApplovinManager();
        }
        return instance;
    }

    public void init(Activity activity,String mkey) {
        // The game listener is read at init time and used on the next line, so the game must have
        // registered it in KuLocalSaveManager before calling init.
        kuGameListener = KuLocalSaveManager.getInstance().getGameSDKListener();
        kuGameListener.onCallExtMethodResult("adsReadyInit",true,mkey);
        AppLovinSdkInitializationConfiguration appLovinSdkInitializationConfiguration = AppLovinSdkInitializationConfiguration.builder(mkey, activity)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(activity).getSettings();
        // The SDK reports "adsInitSucces" from its initialization callback; the rewarded listener
        // below is built right after initialize is called, without waiting for that callback.
        AppLovinSdk.getInstance(activity).initialize(appLovinSdkInitializationConfiguration, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d("text","addd");
                kuGameListener.onCallExtMethodResult("adsInitSucces",true,"");
            }

        } );
        adListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
                kuGameListener.onCallExtMethodResult("onAdLoad",true,maxAd.getAdUnitId());
                // A load is reported under two names, "onAdLoad" and "adsLoadSucces", each
                // carrying the unit id; a failed load uses the same pair with the error message as
                // payload.
                kuGameListener.onCallExtMethodResult("adsLoadSucces",true,maxAd.getAdUnitId());
                Log.d("text","onAdLoad" + arrayList.toString());
            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // Rewarded ad failed to load

                kuGameListener.onCallExtMethodResult("onAdLoad",false,error.getMessage());
                kuGameListener.onCallExtMethodResult("adsLoadSucces",false,error.getMessage());

                Log.d("text","onAdLoad" + error.getMessage());
            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {}

            @Override
            public void onAdHidden(final MaxAd maxAd) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                // Rewarded ad failed to display

                kuGameListener.onCallExtMethodResult("adsShowSucces",false,error.getMessage());
                // A display failure puts the error message only on "adsShowSucces"; "onAdShow"
                // gets an empty payload.
                kuGameListener.onCallExtMethodResult("onAdShow",false,"");
            }

            @Override
            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward) {
                // Rewarded ad was displayed and user should receive the reward

                kuGameListener.onCallExtMethodResult("onAdShow",true,maxAd.getAdUnitId());
                // Show success is reported when the reward is granted, not when the ad is
                // displayed, so a shown ad that grants no reward sends no show success.
                kuGameListener.onCallExtMethodResult("adsShowSucces",true,maxAd.getAdUnitId());
            }
        };
    }

    /**
     * Records the id, points rewardedAd at that unit and starts a load only if the unit is not
     * ready; a ready unit gets no callback here, unlike in adload.
     */
    public void autoLoad(Activity activity , String ad_id) {
        if (!arrayList.contains(ad_id)){
            arrayList.add(ad_id);
        }
        // rewardedAd refers to the unit from the latest autoLoad, adload or adshow call.
        rewardedAd = MaxRewardedAd.getInstance( ad_id, activity );
        rewardedAd.setListener( adListener );
        if (!rewardedAd.isReady()){
            kuGameListener.onCallExtMethodResult("adsReadyLoad",true,ad_id);
            rewardedAd.loadAd();
        }
    }

    /**
     * Like autoLoad but without recording the id, and a unit that is already ready reports
     * "onAdLoad" true at once, so each call produces a load result.
     */
    public void adload(Activity activity , String  ad_id) {
        rewardedAd = MaxRewardedAd.getInstance( ad_id, activity );
        rewardedAd.setListener( adListener );
        if (!rewardedAd.isReady()){
            kuGameListener.onCallExtMethodResult("adsReadyLoad",true,ad_id);
            rewardedAd.loadAd();
        }else {
            kuGameListener.onCallExtMethodResult("onAdLoad",true,ad_id);
        }
    }
    public void adshow(Activity activity,String ad_id){
        rewardedAd = MaxRewardedAd.getInstance( ad_id, activity );
        // Only a ready unit is shown: showAd runs on the UI thread with the ad id as placement,
        // while "adsReadyShow" is sent at once from the calling thread.
        if (rewardedAd.isReady())
        {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.showAd(ad_id);
                }
            });
            kuGameListener.onCallExtMethodResult("adsReadyShow",true,ad_id);
        }else {
            // A unit that is not ready is loaded instead of shown; the game gets a load result and
            // has to call adshow again to show it.
            adload(activity, ad_id);
        }
    }
}
