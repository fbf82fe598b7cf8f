/*
 * An interface with one method per dialog button, neither taking arguments.
 */
package com.jz.overseasdk.callback;

/**
 * 网络错误对话框的按钮回调：确定重新请求，取消结束请求
 */
public interface ApiKuNetworkErrCallback {
    void onNetErrOkCallback();

    void onNetErrCancelCallback();
}
