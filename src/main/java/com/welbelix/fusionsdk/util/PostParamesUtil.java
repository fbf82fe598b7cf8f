package com.welbelix.fusionsdk.util;

import com.jz.overseasdk.util.KuPostUtil;

import java.util.Map;

/**
 * 请求参数的签名串与编码，规则同 KuPostUtil
 */
public class PostParamesUtil {
    /** 除 null 值外的参数按 key 升序，key=String.valueOf(value)，以 & 连接 */
    public static String createSignString(Map<String, ?> map) {
        return KuPostUtil.createSignString(map);
    }

    /** k=URL编码(v)&k2=...，跳过 null 值 */
    public static StringBuffer getRequestDataUrlEncoder(Map<String, ?> map, String charset) {
        return KuPostUtil.getRequestDataUrlEncoder(map, charset);
    }
}
