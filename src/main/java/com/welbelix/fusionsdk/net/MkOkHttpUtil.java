/*
 * Sends asynchronous HTTP POST and GET requests through one shared OkHttp client and reports each
 * outcome to an MkRequestCallback. Callers get the single instance from getInstance, then call
 * postRequest or getRequest. Both build a Request and enqueue it on the client that
 * getOkHttpClient creates on first use. Success, HTTP error, connection failure and setup
 * exceptions all end in onRequestResult. The requestResult int is never interpreted here; it is
 * only handed back to the callback so the caller can match each reply to its request.
 */
package com.welbelix.fusionsdk.net;

import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttpUtil封装了OkHttp的网络请求以达到可扩展和重复使用
 *
 */
public class MkOkHttpUtil {
    /**
     * Static and created lazily, so every request after the first shares this one client, with its
     * connection pool and settings.
     */
    private static OkHttpClient okHttpClient;
    private static MkOkHttpUtil instance;
    /**
     * Timeouts are in milliseconds (10 000 ms = 10 s). They are read only when the client is first
     * built, so changing them afterwards does not affect the shared client.
     */
    private int connectTimeout = 10_000;
    private int readTimeout = 10_000;

    private MkOkHttpUtil() {
    }
    public static MkOkHttpUtil getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new MkOkHttpUtil();
        }
        return instance;
    }

    /**
     * 获取okhttp 请求客户端 ，使用单例模式
     *
     * @return okhttpClient
     */
    private OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Built once with both timeouts and an interceptor constructed with 3, which then sees
            // every call made through this client.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)// 设置连接超时
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)// 设置读取超时
                    .addInterceptor(new RetryInterceptor(3))
                    .build();
        }
        return okHttpClient;
    }

    /**
     * POST - enqueue
     *
     * @param requestURL    地址
     * @param params        参数
     * @param callback      回调
     * @param requestResult 请求结果
     */
    public void postRequest(final String requestURL,
                            final int requestResult,
                            String params,
                            final MkRequestCallback callback) {

        try {
            // The params string is sent as the raw body, so it must already be form-encoded, for
            // example key1=value1&key2=value2.
            MediaType mtype = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create(mtype, params);
            // Every POST carries a language header taken from the saved API language; requests
            // from getRequest send no such header.
            Request request = new Request.Builder()
                    .url(requestURL)
                    .header("language", UsLocalSaveHelper.getInstance().getApiCurrentLanguage())
                    .post(body)
                    .build();
            // enqueue returns at once. OkHttp later calls onFailure or onResponse on its own
            // worker thread, so the MkRequestCallback also runs off the main thread.
            getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MkLog.e("request connect fail:" + e.getMessage());
                    onRequestResult(requestResult, false, e.getMessage(), callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Only status 200 counts as success. Any other code, including other 2xx
                        // codes such as 204, is reported as a failure carrying the status message
                        // instead of the body.
                        if (response.code() == 200) {
                            onRequestResult(requestResult, true, response.body().string(), callback);
                        } else {
                            onRequestResult(requestResult, false, response.message(), callback);
                        }

                    } finally {
                        if (response != null) {
                            // Closing in finally releases the connection even when reading the
                            // body throws.
                            response.close();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached for errors raised while building or enqueueing, such as a malformed URL,
            // which Request.Builder.url rejects with IllegalArgumentException. In that case the
            // callback is notified on the calling thread.
            MkLog.e("request net error, " + e.getMessage(), e);
            onRequestResult(requestResult, false, e.getMessage(), callback);
        }
    }

    /**
     * GET方式 请求网络
     *
     * @param requestURL
     * @param requestResult
     * @param callback
     */
    public void getRequest(final String requestURL,
                           final int requestResult,
                           final MkRequestCallback callback) {

        try {
            // The URL is used exactly as given, so the caller must already have appended any query
            // string.
            getOkHttpClient().newCall(new Request.Builder().
                    url(requestURL).
                    get().
                    build()).
                    enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            MkLog.e("request connect fail:" + e.getMessage());
                            onRequestResult(requestResult, false, e.getMessage(), callback);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (response.code() == 200) {
                                    onRequestResult(requestResult, true, response.body().string(), callback);
                                } else {
                                    onRequestResult(requestResult, false, response.message(), callback);
                                }

                            } finally {
                                if (response != null) {
                                    response.close();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            MkLog.e("request net error, " + e.getMessage(), e);
            onRequestResult(requestResult, false, e.getMessage(), callback);
        }
    }

    /**
     * 请求结果回调
     *
     * @param requestResult 请求结果
     * @param flag
     * @param result
     * @param callback
     */
    private static void onRequestResult(int requestResult, boolean flag, String result, MkRequestCallback callback) {
        // With a null callback the result is dropped without any notice.
        if (callback != null) {
            callback.onRequestCallback(requestResult, flag, result);
        }
    }
}
