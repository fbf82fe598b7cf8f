/*
 * Runs the consentmanager CMP consent flow and passes the user's choice on to Google Analytics,
 * Adjust and the AppLovin privacy settings. init reads the CMP id, domain and app name from
 * config, builds the CMP manager on the UI thread and checks whether consent is required; flags
 * stored through KuUtil decide whether the consent layer opens at once. When consent arrives, the
 * Google Analytics callback stores it, clears the reset flag and pushes the consent map to the
 * other SDKs. resetLoadConsent undoes those settings and reopens the layer, which
 * openCmpConsentLayer does only after the check has set isInit.
 */
package com.jz.overseasdk.thirdplatform.cmp;

import android.app.Activity;
import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.adjust.KuAdjustManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleAnalyticsManager;
import com.jz.overseasdk.util.KuUtil;

import java.util.Map;

import net.consentmanager.sdk.CmpManager;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface;

public class KuCmpManager extends KuBaseManager {
    /**
     * Assigned inside the runnable that init posts to the UI thread, so it holds the manager only
     * once that runnable has run.
     */
    CmpManager cmpManager = null;
    public static KuCmpManager kuCmpManager;

    public static KuCmpManager getInstance(){
        if(kuCmpManager == null){
            kuCmpManager = new KuCmpManager();
        }
        return kuCmpManager;
    }

    /**
     * Set true in the check callback whatever its answer; openCmpConsentLayer returns early while
     * it is false.
     */
    public Boolean isInit = false;
    public void init(final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String cmpCodeId = KuConfigManager.getInstance().getConfigParam("ku_cmp_code_id");
                String cmpDomain = KuConfigManager.getInstance().getConfigParam("ku_cmp_domain");
                String cmpAppname = KuConfigManager.getInstance().getConfigParam("ku_cmp_appname");
                CmpConfig cmpConfig = CmpConfig.INSTANCE;
                cmpConfig.setId(cmpCodeId);
                cmpConfig.setDomain(cmpDomain);
                cmpConfig.setAppName(cmpAppname);
                // The consent layer's language follows KuUtil.getSettingsLanguage for this
                // activity.
                cmpConfig.setLanguage(KuUtil.getSettingsLanguage(activity));
                Log.d("cmpppp",KuUtil.getSettingsLanguage(activity));
                cmpConfig.setDebugMode(true);
                cmpManager = CmpManager.createInstance(activity, cmpConfig);
                cmpManager.check(new OnCheckIsConsentRequired() {
                    @Override
                    public void isConsentRequired(boolean required) {
                        isInit = true;
                        Log.d("cmpppp1", KuUtil.getCmpConsent(activity) + "");
                        Log.d("cmpppp1", required + "");
                        // The layer opens on its own only when no consent is stored and the reset
                        // flag is set; the required value from the check is logged but does not
                        // affect the decision.
                        if (!KuUtil.getCmpConsent(activity)) {
                            Log.d("cmpppp",KuUtil.getCmpConsent(activity) + "");
                            Log.d("cmpppp",required + "");

                            if (KuUtil.getresetConsent(activity)) {
                                cmpManager.openConsentLayer(activity);
                            }
                        }
                    }
                }, true);
            }
        });

        // Button clicks are received but ignored.
        cmpManager.withButtonClickedCallback(new OnButtonClickedCallback() {
            @Override
            public void onButtonClicked(CmpButtonEvent cmpButtonEvent) {
            }
        });

        // On a consent update the stored flags become consent true and reset false, the map goes
        // to Google Analytics, and AppLovin is given user consent true and do-not-sell true.
        cmpManager.withGoogleAnalyticsCallback(new CmpGoogleAnalyticsInterface() {
            @Override
            public void updateGoogleConsent(Map<ConsentType, ? extends ConsentStatus> map) {
                Log.d("cmpppp",map.toString());
                    KuUtil.setCmpConsent(activity,true);
                KuUtil.setresetConsent(activity,false);
                KuGoogleAnalyticsManager.getInstance().setContent(map);
                AppLovinPrivacySettings.setHasUserConsent(true, activity);

                AppLovinPrivacySettings.setDoNotSell(true, activity);

                // Adjust gets 1 first, then 1 or 0 twice, depending on whether AD_USER_DATA is
                // GRANTED: a map with AD_USER_DATA GRANTED gives setThird(1,1,1), any other status
                // gives (1,0,0).
                KuAdjustManager.getInstance().setThird(1,map.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED)?1:0,map.get(ConsentType.AD_USER_DATA).equals(ConsentStatus.GRANTED)?1:0);

            }
        });
    }

    /**
     * Restores the no-consent state (reset true, consent false, Google Analytics consent cleared,
     * Adjust (1,0,0), AppLovin do-not-sell and user consent false), then reopens the layer.
     */
    public void resetLoadConsent(Activity activity) {
        KuUtil.setresetConsent(activity,true);
        KuUtil.setCmpConsent(activity,false);

        KuGoogleAnalyticsManager.getInstance().resetContent();

        KuAdjustManager.getInstance().setThird(1,0,0);

        AppLovinPrivacySettings.setDoNotSell(false, activity);

        AppLovinPrivacySettings.setHasUserConsent(false,activity);
        openCmpConsentLayer(activity);
    }

    public void openCmpConsentLayer(final Activity activity) {
        // Returns without showing anything until the consent check in init has called back.
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cmpManager.openConsentLayer(activity);

            }
        });
    }


    @Override
    public String setLogTag() {
        return null;
    }
}
