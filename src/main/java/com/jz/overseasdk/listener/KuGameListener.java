/*
 * Defines the callbacks through which the SDK reports results to the game: success and failure for
 * init, login, logout and pay, an exit notice, and one generic result for named extra methods.
 */
package com.jz.overseasdk.listener;

import com.jz.overseasdk.info.KuUserInfo;

/**
 * SDK 回调给游戏的结果
 */
public interface KuGameListener {
    void onInitSuccess(String msg);

    void onInitFailed(int code, String msg);

    void onLoginSuccess(int accountChannel, KuUserInfo userInfo);

    void onLoginFailed(int accountChannel, int errCode, String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(int errCode, String errMsg);

    void onPaySuccess(int platformID);

    void onPayFailed(int platformID, int errCode, String errMsg);

    void onExitSuccess();

    void onCallExtMethodResult(String methodName, boolean isSuccess, Object... params);
}
