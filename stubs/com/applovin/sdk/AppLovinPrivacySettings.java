// Stand-in for AppLovin's AppLovinPrivacySettings: keeps the user's consent and do-not-sell flags in memory.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    private static volatile boolean hasUserConsent;
    private static volatile boolean doNotSell;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }

    public static boolean hasUserConsent(Context context) {
        return hasUserConsent;
    }

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static boolean isDoNotSell(Context context) {
        return doNotSell;
    }
}
