/*
 * Delegates MD5 hashing of a string to KuMD5Util.stringToMD5 and returns its result unchanged.
 */
package com.welbelix.fusionsdk.util;

import com.jz.overseasdk.util.KuMD5Util;

/**
 * MD5（小写十六进制），同 KuMD5Util
 */
public class MkMD5 {
    public static String stringToMD5(String text) {
        return KuMD5Util.stringToMD5(text);
    }
}
