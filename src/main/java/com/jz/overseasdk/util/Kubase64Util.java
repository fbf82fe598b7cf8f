/*
 * Converts between bytes and standard padded Base64 text; NO_WRAP keeps the encoded output on one
 * line with no newline breaks.
 */
package com.jz.overseasdk.util;

import android.util.Base64;

/**
 * 标准 Base64（带填充、不换行）
 */
public class Kubase64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
