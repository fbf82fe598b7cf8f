package com.jz.overseasdk.listener;

/**
 * Both callbacks take a boxed Boolean, so the result may be null.
 */
public interface KuGameBindListener {
    /**
     * 取消绑定回调
     *
     * @param result 是否成功绑定
     */
    void onBindFailed(Boolean result);

    /**
     * 绑定成功回调
     *
     * @param result 是否成功绑定
     */
    void onBindSuccess(Boolean result);
}
