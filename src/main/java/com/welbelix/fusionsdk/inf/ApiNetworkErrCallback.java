/*
 * Login and order requests resend themselves from the OK hook; silent requests leave it empty.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 网络错误对话框的按钮回调：确定重试，取消放弃
 */
public interface ApiNetworkErrCallback {
    void onNetworkErrOkCallback();

    void onNetworkErrCancelCallback();
}
