/*
 * Each outcome has its own method, with success and failure split; every failure method carries an
 * error code and message.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;

/**
 * 聚合SDK结果回调（游戏实现）。每个方法的第一个参数 platform 为结果来源，聚合层固定为 1
 */
public interface FusionSDKListener {
    void onInitSuccess(int platform, String msg);

    void onInitFailed(int platform, int errCode, String errMsg);

    void onLoginSuccess(int platform, ApiLoginAccount account);

    void onLoginFailed(int platform, int errCode, String errMsg);

    void onLogoutSuccess(int platform);

    void onLogoutFailed(int platform, int errCode, String errMsg);

    void onPaySuccess(int platform);

    void onPayFailed(int platform, int errCode, String errMsg);

    void onExitSuccess(int platform);

    /**
     * params is varargs, so it may be empty, and its meaning depends on methodName.
     */
    void onCallExtMethodResult(int platform, String methodName, boolean isSuccess, Object... params);
}
