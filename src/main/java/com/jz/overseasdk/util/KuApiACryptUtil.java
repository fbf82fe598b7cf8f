/*
 * XORs every character of the input with one fixed constant, so applying decrypt twice restores
 * the input. A null input is caught, logged and turned into an empty string.
 */
package com.jz.overseasdk.util;

/**
 * Api域名接口数据解密工具类
 */
public class KuApiACryptUtil {
    public static String decrypt(String str) {
        try {
            char[] chars = str.toCharArray();
            int len = chars.length;
            for (int i = 0; i < len; i++) {
                chars[i] = (char) (chars[i] ^ 0xa);
            }
            return new String(chars);
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
            KuLog.e("" + ex.getMessage() + ", response=" + str);
        }
        return "";
    }
}
