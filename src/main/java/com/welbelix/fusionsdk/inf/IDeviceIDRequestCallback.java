/*
 * One result method: success flag, OS label and ID; SdkGoogleADIDHelper passes "android" as the
 * label.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 设备ID（谷歌广告ID）获取结果，在UI线程回调且只回调一次
 */
public interface IDeviceIDRequestCallback {
    void onRequestCallback(boolean isSuccess, String os, String id);
}
