// Stand-in for AppLovin's AppLovinPrivacySettings: takes the user's consent and do-not-sell flags; nothing reads them back here.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static void setHasUserConsent(boolean consent, Context context) {
    }

    public static void setDoNotSell(boolean value, Context context) {
    }
}
