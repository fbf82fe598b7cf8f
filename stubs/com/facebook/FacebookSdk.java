// Stand-in for the Facebook SDK's FacebookSdk.
package com.facebook;

import android.content.Context;

/**
 * Initialisation completes at once, as it does in an app where the SDK has already auto-initialised.
 */
public final class FacebookSdk {

    public interface InitializeCallback {
        void onInitialized();
    }

    public static void sdkInitialize(Context applicationContext, InitializeCallback callback) {
        if (callback != null) {
            callback.onInitialized();
        }
    }

    /** The stand-in writes no SDK log, so the debug switch and logging behaviours change nothing. */
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
