/*
 * A single callback that gets a result code and raw page content and answers with a boolean.
 */
package com.jz.overseasdk.callback;

/**
 * 网页内容请求回调（协议页面的原始内容）
 */
public interface IKuWebRequestCallback {
    boolean onRequestCallback(int code, String content);
}
