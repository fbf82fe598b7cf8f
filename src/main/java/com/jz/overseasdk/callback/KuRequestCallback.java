/*
 * The two ends of a request: getDataMap builds the parameters from the init info, and
 * onRequestCallback gets the request type, network success and raw result text.
 */
package com.jz.overseasdk.callback;

import com.jz.overseasdk.info.KuInitInfo;

import org.json.JSONException;

import java.util.HashMap;

/**
 * 网络请求：提供请求参数，接收请求结果
 */
public interface KuRequestCallback {
    HashMap<String, Object> getDataMap(KuInitInfo initInfo) throws JSONException;

    boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);
}
