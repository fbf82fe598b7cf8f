package com.welbelix.fusionsdk.inf;

/**
 * SDK重定向过来的回调事件
 */
public interface IAdapterHelperCallback {
}
