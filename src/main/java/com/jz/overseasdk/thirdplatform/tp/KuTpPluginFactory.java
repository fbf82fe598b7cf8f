/*
 * Opens a third-party plugin screen that is reached only by reflection, so the app runs whether or
 * not the plugin class is packaged. initPlugin loads the class by its fixed name and calls its
 * static getInstance to get the singleton object. openTp then calls openActivity on that object
 * with an activity, an int and two strings. initPlugin must run before openTp; otherwise, or if
 * loading failed, openTp only logs and returns. Every reflective failure is logged and swallowed.
 */
package com.jz.overseasdk.thirdplatform.tp;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class KuTpPluginFactory {

    private static KuTpPluginFactory mInstance;

    private final String TAG = getClass().toString();

    private KuTpPluginFactory() {

    }

    public static KuTpPluginFactory getInstance() {
        if (mInstance == null) {
            mInstance = new KuTpPluginFactory();
        }
        return mInstance;
    }

    /**
     * Set by initPlugin and read by openTp, and both stay null until the class and its instance
     * are found.
     */
    Class singletonClass;
    Object singletonInstence;

    public void initPlugin() {
        try {
            singletonClass = Class.forName("com.pribeza.hawdmoab.TpOpenController");
            Log.e(TAG, "initPlugin:singletonClass   " + singletonClass);
            if (singletonClass != null) {
                Method method = singletonClass.getDeclaredMethod("getInstance");
                singletonInstence = method.invoke(null);
            }
        } catch (Throwable e) {
            Log.e(TAG, "singletonClass initPlugin e" + e.toString());
        }

    }

    public boolean iClassAndSingletonHave() {
        if (singletonClass == null) {
            Log.e(TAG, "singletonClass null");
            return false;
        }
        if (singletonInstence == null) {
            Log.e(TAG, " singletonInstence null");
            return false;
        }
        return true;
    }

    public void openTp(Activity act, int oid, String sid, String ou) {
        Log.e(TAG, "init:" + TAG);

        // Returns quietly when initPlugin has not succeeded, so calling openTp before initPlugin
        // does nothing.
        if (!iClassAndSingletonHave()) return;
        try {
            Log.e(TAG, "code: " + oid);
            Log.e(TAG, "msg: " + sid);
            Log.e(TAG, "ou: " + ou);
            // The lookup needs an exact signature match, with the primitive int.class rather than
            // Integer.class, so the arguments are boxed only for invoke.
            Method method = singletonClass.getDeclaredMethod("openActivity", Activity.class, int.class, String.class, String.class);
            method.invoke(singletonInstence, act, oid, sid, ou);
        } catch (Throwable e) {
            Log.e(TAG, "init e" + e.toString());
        }
    }
}
