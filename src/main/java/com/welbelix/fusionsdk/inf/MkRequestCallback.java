/*
 * getDataMap supplies request fields from FsInitParams and may throw JSONException;
 * onRequestCallback gets the request type, a network success flag and the raw result, and returns
 * a boolean.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 网络请求：提供请求参数，接收请求结果
 */
public interface MkRequestCallback {
    HashMap<String, Object> getDataMap(FsInitParams initParams) throws JSONException;

    boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);
}
