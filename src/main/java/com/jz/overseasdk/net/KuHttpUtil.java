/*
 * Sends asynchronous HTTP POST and GET requests through OkHttp and passes each result to a
 * KuRequestCallback through one private dispatcher. Each call builds a fresh OkHttpClient,
 * enqueues the request and returns at once; the callback later gets the caller's requestType, a
 * success flag, and either the response body or an error message. Only status 200 counts as
 * success, while connection failures, other statuses and exceptions thrown while building the
 * request report false. OkHttp runs enqueued callbacks on its own background threads, not on the
 * caller's thread.
 */
package com.jz.overseasdk.net;

import android.util.Log;

import com.jz.overseasdk.callback.KuRequestCallback;
import com.jz.overseasdk.util.KuLanguageUtil;
import com.jz.overseasdk.util.KuLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class KuHttpUtil {
    /**
     * Sends content as a text/plain body with a "language" header. A build error, such as a
     * malformed url rejected by Request.Builder.url, is caught below and reported on the caller's
     * thread before this method returns.
     */
    public static void postRequest(String url, final int requestType, String content,
                                   final KuRequestCallback requestCallback) {
        try {
            MediaType TEXT = MediaType.parse("text/plain");
            Request request = new Request.Builder().url(url).header("language", KuLanguageUtil.getApiRequestLanguage()).post(RequestBody.create(TEXT, content)).build();
            Log.d("tt111",request.toString());
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    KuLog.e("request connect fail:" + e.getMessage());
                    onRequestResult(requestType, false, e.getMessage(), requestCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any status other than exactly 200 is a failure, so 201 or 204 reach the
                    // callback as false with the status message as the result.
                    if (response.code() == 200) {
                        // string() reads the whole body into memory and closes it, so the callback
                        // receives the complete text.
                        onRequestResult(requestType, true, response.body().string(), requestCallback);
                    } else {
                        KuLog.e("postRequest request connect fail:" + response.code() + " msg :" + response.message());
                        response.close();
                        onRequestResult(requestType, false, response.message(), requestCallback);
                    }
                }
            });
        } catch (Exception e) {

            // Unlike the enqueued paths, this failure is delivered synchronously, inside the
            // postRequest call itself.
            KuLog.e("request net error, " + e.getMessage(), e);
            onRequestResult(requestType, false, e.getMessage(), requestCallback);
        }
    }


    /**
     * Sends no body and no language header, so any parameters must already be encoded into url.
     */
    public static void getRequest(String url, final int requestType, final KuRequestCallback requestCallback) {
        try {


            Request request = new Request.Builder().url(url).get().build();
            OkHttpClient client = new OkHttpClient();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    KuLog.e("request connect fail:" + e.getMessage());
                    onRequestResult(requestType, false, e.getMessage(), requestCallback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        onRequestResult(requestType, true, response.body().string(), requestCallback);
                    } else {
                        response.close();
                        onRequestResult(requestType, false, response.message(), requestCallback);
                    }
                }
            });
        } catch (Exception e) {

            KuLog.e("request net error, " + e.getMessage(), e);
            onRequestResult(requestType, false, e.getMessage(), requestCallback);
        }
    }


    /**
     * Single funnel for all outcomes; a null callback drops the result without any log.
     */
    private static void onRequestResult(int requestType, boolean isSucc, String result, KuRequestCallback callback) {
        if (callback != null) {
            callback.onRequestCallback(requestType, isSucc, result);

        }
    }


}
