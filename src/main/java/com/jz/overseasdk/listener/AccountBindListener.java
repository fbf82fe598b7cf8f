/*
 * Callbacks that report whether binding an account succeeded or failed.
 */
package com.jz.overseasdk.listener;

public interface AccountBindListener {

    //绑定成功回调
    public  void  bindsuccess();

    //绑定失败回调
    public void bingFailed();
}
