package com.welbelix.fusionsdk.entity;

import com.jz.overseasdk.info.KuInitInfo;

/**
 * 聚合SDK初始化参数：与内层 KuInitInfo 同样的字段（showErrTip、logLevel、networkErrorReconnectType）
 */
public class FsInitParams extends KuInitInfo {
}
