package com.welbelix.fusionsdk.net;

import android.app.Activity;
import android.util.Log;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.PostParamesUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Static entry point that turns the parameter map supplied by a callback into a signed POST body
 * or a GET query string and hands it to MkOkHttpUtil.
 */
public class MkNetWorker {

    private static final String TAG = "MkNetWorker";
    /**
     * requestDataLogic compares against these two values; any other request type is only logged
     * and no request is sent.
     */
    public static int POST_REQUEST = 0x0001;//post请求
    public static int GET_REQUEST = 0x0002;//get请求

    /**
     * 请求方式--- POST
     *
     * @param activity
     * @param requestURL    请求URL
     * @param callback      回调接口
     * @param requestResult type
     */
    public static void requestData(final Activity activity, final String requestURL, MkRequestCallback callback, int requestResult) {
        // Always routes through the POST path, so the parameters are signed before sending.
        requestDataLogic(activity, requestURL, false, POST_REQUEST, callback, requestResult);
    }

    /**
     * 请求方式--- GET
     *
     * @param activity
     * @param requestURL    请求URL
     * @param callback      回调接口
     * @param requestResult type
     */
    public static void requestData4Get(final Activity activity, final String requestURL, MkRequestCallback callback, int requestResult) {
        requestDataLogic(activity, requestURL, false, GET_REQUEST, callback, requestResult);
    }


    public static void requestData2(final Activity activity, final String requestURL, MkRequestCallback callback, int requestResult) {
    }

    public static void requestData4Get2(final Activity activity, final String requestURL, MkRequestCallback callback, int requestResult) {
    }

    /**
     * 发起请求业务方法
     *
     * @param activity
     * @param requestURL    请求URL
     * @param isPostRequest 是否是Post 方式
     * @param requestType   请求类型 Post , Get
     * @param callback      回调接口
     * @param requestResult 参数
     */
    private static void requestDataLogic(final Activity activity, final String requestURL, boolean isPostRequest, int requestType, final MkRequestCallback callback, final int requestResult) {
        // Without stored init params nothing is sent and the callback is never invoked, so a
        // caller waiting on it gets no result.
        FsInitParams fsInitParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        if (fsInitParams == null) {
            MkLog.d("初始化参数为空");
            return;
        }
        // Exceptions thrown while building the request, such as a JSONException from getDataMap,
        // are logged and shown as a tip on the activity; the callback is not called for them.
        try {
            if (requestType == POST_REQUEST) {
                startPostRequestData(activity, requestURL, isPostRequest, callback, requestResult, fsInitParams);
            } else if (requestType == GET_REQUEST) {
                startGetRequestData(activity, requestURL, isPostRequest, callback, requestResult, fsInitParams);
            } else {
                MkLog.d("MkNetWorker 暂不支持该请求方法");
            }

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkUtil.showTip(activity, "发送API请求数据出错！");
        }
    }

    /**
     * 请求方式--- POST
     *
     * @param activity
     * @param requestURL
     * @param isPostRequest
     * @param callback
     * @param requestResult
     * @param fsInitParams
     * @throws JSONException
     */
    private static void startPostRequestData(Activity activity, String requestURL, boolean isPostRequest, MkRequestCallback callback, int requestResult, FsInitParams fsInitParams) throws JSONException {
        HashMap<String, Object> postParamesMap = callback.getDataMap(fsInitParams);
        // The sign is the MD5 of the sign string built from the parameters with the API key
        // appended. It must be computed before "sign" is put into the map, or the field would
        // become part of its own input.
        String sign = MkMD5.stringToMD5(PostParamesUtil.createSignString(postParamesMap) + MkUtil.getFusionSDKApiKey());
        postParamesMap.put("sign", sign);
        // The UTF-8 url-encoded map, including "sign", becomes the form body.
        StringBuffer DataUrlEncoderString = PostParamesUtil.getRequestDataUrlEncoder(postParamesMap, "utf-8");
        MkLog.w(MkUtil.isDebugNetApi(requestURL));
        MkLog.d(requestURL + " " + postParamesMap.get("method"));
        Log.d(TAG, "requestURL -- > " + requestURL + " " + postParamesMap.get("method"));
        MkLog.d(DataUrlEncoderString.toString());
        startPostRequestData(requestURL, DataUrlEncoderString.toString(), callback, requestResult);
    }

    /**
     * 请求方式--- Get
     *
     * @param activity
     * @param requestURL
     * @param isPostRequest
     * @param callback
     * @param requestResult
     * @param fsInitParams
     * @throws JSONException
     */
    private static void startGetRequestData(Activity activity, String requestURL, boolean isPostRequest, MkRequestCallback callback, int requestResult, FsInitParams fsInitParams) throws JSONException {
        // Unlike the POST path, no "sign" field is added here.
        HashMap<String, Object> postParamesMap = callback.getDataMap(fsInitParams);
        StringBuffer DataUrlEncoderString = PostParamesUtil.getRequestDataUrlEncoder(postParamesMap, "utf-8");
        // The encoded parameters are concatenated to requestURL as they are, with no separator
        // added here.
        startGetRequestData(requestURL + DataUrlEncoderString.toString(), callback, requestResult);
    }

    /**
     * 发起HTTP post请求
     *
     * @param requestURL    请求地址
     * @param paramsData    请求参数 ,例如  ?key1=value1&key2=value2
     * @param callback      回调函数
     * @param requestResult 请求结果
     */
    private static void startPostRequestData(final String requestURL, final String paramsData, final MkRequestCallback callback, int requestResult) {
        MkOkHttpUtil.getInstance().postRequest(requestURL, requestResult, paramsData, callback);
    }

    /**
     * 发起HTTP Get请求
     * @param requestURL
     * @param callback
     * @param requestResult
     */
    private static void startGetRequestData(final String requestURL, final MkRequestCallback callback, int requestResult) {
        MkOkHttpUtil.getInstance().getRequest(requestURL, requestResult, callback);
    }
}
