/*
 * Forwards payment outcomes to a plugin class that is found by name at run time, with no
 * compile-time reference to it. initPlugin loads that class and the object returned by its static
 * getInstance into two shared fields. Each forwarding method first checks both fields through
 * iClassAndSingletonHave and returns quietly if either is missing, so initPlugin must run before
 * any callback is forwarded. Each call looks up the target method by name and exact parameter
 * types, then logs any failure instead of throwing it.
 */
package com.pribeza.hawdmoab;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class TpCallbackController {
    private static TpCallbackController instacne;
    private final String TAG = getClass().toString();
    Class singletonClass;
    Object singletonInstence;

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static TpCallbackController getInstance() {
        if (instacne == null) {
            synchronized (TpCallbackController.class) {
                if (instacne == null) {
                    instacne = new TpCallbackController();
                }
            }
        }
        return instacne;
    }


    public boolean iClassAndSingletonHave() {
        // Both fields stay null until initPlugin succeeds; if the class loads but getInstance is
        // not found, only singletonClass is set, and this check still fails.
        if (singletonClass == null) {
            Log.e(TAG,"singletonClass null");
            return false;
        }
        if (singletonInstence == null) {
            Log.e(TAG," singletonInstence null");
            return false;
        }
        return true;

    }

    public void initPlugin() {
        try {
            singletonClass = Class.forName("com.jz.overseasdk.thirdplatform.tp.KuTpgetCallBackPlugin");
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones, and invoke with a null receiver calls it as a static method; any failure,
            // including a missing class, is caught as Throwable and only logged.
            Method methodTP = singletonClass.getDeclaredMethod("getInstance");
            singletonInstence = methodTP.invoke(null);
        } catch (Throwable e) {
            Log.e(TAG,"singletonClass initPlugin e" + e.toString());
        }

    }

    /**
     * 触发支付成功回调
     */
    public void onPaySuccess(Activity activity, Double money) {

        Log.e(TAG,"init:" + TAG);

        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Log.e(TAG,"money: " +  money);
            // The lookup uses the boxed Double type, so a plugin method declared with a primitive
            // double parameter would not match; the resulting exception is caught below.
            Method method2 = singletonClass.getDeclaredMethod("onPaySuccess", Activity.class, Double.class);
            method2.invoke(singletonInstence, activity, money);
        } catch (Throwable e) {
            Log.e(TAG,"init e" + e.toString());
        }
    }

    /**
     * 触发支付关闭回调
     */
    public void onPayclose() {


        Log.e(TAG,"onPayclose:" + TAG);

        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Method method2 = singletonClass.getDeclaredMethod("onPayclose");
            method2.invoke(singletonInstence);
        } catch (Throwable e) {
            Log.e(TAG,"onPayclose e" + e.toString());
        }
    }

    public  void  onWebGooglePay(Activity mActivity, String money) {
        Log.e(TAG,"init:" + TAG);

        if (!iClassAndSingletonHave()) {
            return;
        }
        try {
            Log.e(TAG,"money: " +  money);
            // The page's pay request is forwarded under the plugin method name onGooglePay,
            // passing the string argument through unchanged.
            Method method2 = singletonClass.getDeclaredMethod("onGooglePay", Activity.class, String.class);
            method2.invoke(singletonInstence, mActivity, money);
        } catch (Throwable e) {
            Log.e(TAG,"init e" + e.toString());
        }
    }

}
