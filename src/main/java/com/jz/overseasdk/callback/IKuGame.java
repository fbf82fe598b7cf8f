/*
 * The calls a game makes on the SDK side. init takes the listener that results are reported to,
 * and pay takes the role info along with the pay info. The four track methods differ only in the
 * service named and in the value type: trackEventFacebook takes its values as one String, the
 * others a Map.
 */
package com.jz.overseasdk.callback;

import android.app.Activity;

import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.listener.KuGameListener;

import java.util.Map;

/**
 * 游戏调用 SDK 的接口
 */
public interface IKuGame {
    void init(Activity activity, KuInitInfo usInitInfo, KuGameListener listener);

    void login(Activity activity, Boolean isLogin);

    void logout(Activity activity);

    void pay(Activity activity, KuPayInfo usPayInfo, KuRoleInfo usRoleInfo);

    void exit(Activity activity);

    void submitGameRoleInfo(Activity activity, KuRoleInfo usRoleInfo);

    void showFloatView(Activity activity, boolean isShow);

    void trackEventAF(Activity activity, String eventName, Map<String, Object> eventValues);

    void trackEventAD(Activity activity, String eventName, Map<String, Object> eventValues);

    void trackEventFirebase(Activity activity, String eventName, Map<String, Object> eventValues);

    void trackEventFacebook(Activity activity, String eventName, String eventValues);

    void reportAction(Activity activity, int actionType, String actionStatus, String jsonData);

    /**
     * paramObjects is a varargs array, so a caller may pass an array directly in its place.
     */
    void callExtMethod(Activity activity, String methodName, Object... paramObjects);

    /**
     * Answers for a method name before it is passed to callExtMethod.
     */
    boolean isSupportMethod(String methodName);

    void trackPayment(Activity activity, KuPayInfo usPayInfo);
}
