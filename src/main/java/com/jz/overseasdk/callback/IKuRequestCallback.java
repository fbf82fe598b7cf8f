package com.jz.overseasdk.callback;

import java.util.Map;

/**
 * SDK 请求结果回调：code 0 成功，10000 本地失败，10001 取消重连，其余为服务端 requestCode
 */
public interface IKuRequestCallback {
    void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> data);
}
