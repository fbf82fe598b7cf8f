/*
 * Callbacks that report the success or failure of an initialization step.
 */
package com.jz.overseasdk.listener;

public interface KuGameSplashListener {

    public void onInitFailed();

    public void onInitSuccess();
}
