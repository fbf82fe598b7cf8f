package com.welbelix.fusionsdk.inf;

import com.jz.overseasdk.callback.IKuRequestCallback;

/**
 * 聚合API请求结果回调：与内层 IKuRequestCallback 同一方法 onFusionSDKRequestCallback(code, msg, map)，
 * code 0 成功，10000 本地失败，10001 取消重连
 */
public interface IFusionRequestCallback extends IKuRequestCallback {
}
