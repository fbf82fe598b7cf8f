/*
 * Builds request parameters from the stored init info and hands them to KuHttpUtil. requestData
 * and requestgetData both go through requestDataLogic, which needs KuLocalSaveManager to already
 * hold init params. The callback both supplies the parameter map through getDataMap and receives
 * the result. POST parameters get a requestSign, an MD5 over the sign string plus the SDK API key,
 * before being serialized into the body. GET parameters are URL-encoded onto the url with no
 * requestSign added here. The public startPostRequestData skips signing and the Activity error
 * tip.
 */
package com.jz.overseasdk.net;

import android.app.Activity;
import android.util.Log;

import com.jz.overseasdk.callback.KuRequestCallback;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuMD5Util;
import com.jz.overseasdk.util.KuPostUtil;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuUtil;

import java.util.HashMap;

import org.json.JSONException;

public class KuNetWorker {

    /**
     * Method selectors compared in requestDataLogic; any other value only logs and sends nothing.
     */
    public static int POST_REQUEST = 1;

    public static int GET_REQUEST = 2;

    /**
     * Always POST with isAddLogin false; the log runs right after the request is queued, usually
     * before any response arrives.
     */
    public static void requestData(Activity activity, String url, KuRequestCallback callback, int requestType) {

        requestDataLogic(activity, url, false, POST_REQUEST, callback, requestType);
        Log.d("ttt123",url+"  content"+requestType);
    }

    public static void requestgetData(Activity activity, String url, KuRequestCallback callback, int requestType) {

        requestDataLogic(activity, url, false, GET_REQUEST, callback, requestType);
        Log.d("ttt123",url+"  content"+requestType);
    }

    /**
     * With no init params this logs and returns, and the callback is never invoked, so callers get
     * no failure signal.
     */
    private static void requestDataLogic(Activity activity, String url, boolean isAddLogin, int requestMethod, KuRequestCallback callback, int requestType) {
        KuInitInfo kuInitInfo = KuLocalSaveManager.getInstance().getUsInitParams();
        if (null == kuInitInfo) {
            KuLog.d("初始化参数为空");
            return;
        }

        try {
            if (requestMethod == POST_REQUEST) {
                startPostRequestData(activity, url, isAddLogin, callback, requestType, kuInitInfo);
            } else if (requestMethod == GET_REQUEST) {

                startGetRequestData(activity, url, isAddLogin, callback, requestType, kuInitInfo);
            } else {
                KuLog.d("KuNetWorker 暂不支持该请求方法");
            }


        } catch (JSONException e) {
            KuLog.e(e.getMessage(), e);
            KuUtil.showTip(activity, KuReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName()).
                    getResApkString("mk_msg_request_error"));
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            KuUtil.showTip(activity, KuReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName()).
                    getResApkString("mk_msg_request_error"));
        }
    }

    private static void startPostRequestData(Activity activity, String url, boolean isAddLogin, KuRequestCallback callback, int requestType, KuInitInfo kuInitInfo) throws JSONException {


        // The map must be mutable because requestSign is put into it next.
        HashMap<String, Object> dataMap = callback.getDataMap(kuInitInfo);

        // The sign string is built before requestSign is inserted, so the signature covers only
        // the other entries; the API key is appended before hashing.
        dataMap.put("requestSign", KuMD5Util.stringToMD5((KuPostUtil.createSignString(dataMap) + KuUtil.getSDKApiKey())));
        Log.d("tt111",dataMap.toString());
        // The serialized map now includes requestSign and becomes the POST body text.
        String content = KuPostUtil.getRequestJsonDataUrlEncoder(dataMap, "utf-8");
        KuLog.w(KuUtil.isDebugNetApi(url));
        KuLog.d(url + content);
        KuLog.d("tt111"+ content);
        startPostRequestData(url, content, callback, requestType);
    }

    private static void startGetRequestData(Activity activity, String url, boolean isAddLogin, KuRequestCallback callback, int requestType, KuInitInfo kuInitInfo) throws JSONException {

        HashMap<String, Object> dataMap = callback.getDataMap(kuInitInfo);
        // Parameters are URL-encoded as UTF-8 but not signed.
        StringBuffer buffer = KuPostUtil.getRequestDataUrlEncoder(dataMap, "utf-8");
        Log.d("test0011001", buffer.toString());
        // The encoded text is appended with no separator added here, so any "?" must come from url
        // or from the encoder output.
        url = url + buffer.toString();
        startGetRequestData(url, callback, requestType);
    }

    /**
     * 向服务器发起 POST 请求，结果通过回调返回
     */
    private static void startPostRequestData(String url, String content, KuRequestCallback callback, int requestType) {
        KuHttpUtil.postRequest(url, requestType, content, callback);
    }

    /**
     * 向服务器发起 GET 请求，结果通过回调返回
     */
    private static void startGetRequestData(String url, KuRequestCallback callback, int requestType) {
        KuHttpUtil.getRequest(url, requestType, callback);
    }


    /**
     * Unsigned POST: no requestSign is added. A null map or a JSONException leaves content empty,
     * and an empty body is still sent. A null callback fails at getDataMap with no catch.
     */
    public static void startPostRequestData(String url, KuRequestCallback callback, int requestType) {
        KuInitInfo kuInitInfo = KuLocalSaveManager.getInstance().getUsInitParams();
        if (null == kuInitInfo) {
            KuLog.d("初始化参数为空");
            return;

        }
        String content = "";
        try {
            HashMap<String, Object> dataMap = callback.getDataMap(kuInitInfo);
            if (dataMap != null) {
                content = KuPostUtil.getRequestJsonDataUrlEncoder(dataMap, "utf-8");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KuLog.d("隐私请求：" + content);

        // Errors from here on go only to the callback; no tip is shown because no Activity is
        // available.
        KuHttpUtil.postRequest(url, requestType, content, callback);
    }

}
