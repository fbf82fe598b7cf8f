/*
 * OkHttp interceptor that repeats the same request until a response is successful or maxRetry
 * extra attempts are used. With maxRetry 2 there are at most three attempts; the third response is
 * returned even if unsuccessful, and a third IOException is rethrown.
 */
package com.welbelix.fusionsdk.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败（IO异常或非成功响应）时重发，最多 maxRetry 次
 */
public class RetryInterceptor implements Interceptor {
    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        for (int retry = 0; ; retry++) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || retry >= maxRetry) {
                    return response;
                }
                // The unsuccessful response is closed before trying again so its connection is
                // released.
                response.close();
            } catch (IOException e) {
                if (retry >= maxRetry) {
                    throw e;
                }
            }
        }
    }
}
