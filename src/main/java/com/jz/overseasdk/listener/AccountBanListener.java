/*
 * Callbacks fired when an account is banned or a device blacklisted.
 */
package com.jz.overseasdk.listener;

public interface AccountBanListener {
    //个人账号封禁
    public void ban1();
    //设备判定为黑户
    public void ban2();
}
