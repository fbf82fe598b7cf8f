/*
 * A single static helper that encrypts or decrypts text with a key string; mode 1 encrypts and any
 * other mode value decrypts.
 */
package com.jz.overseasdk.util;

import android.text.TextUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：128 位密钥取密钥字符串（UTF-8）的 MD5，AES/ECB/PKCS5Padding，密文为 Base64 文本
 */
public class KuAesUtil {
    /**
     * @param content 明文（mode 1）或 Base64 密文（mode 2）
     * @param mode    1 加密，2 解密
     * @return 结果；内容为 null/"" 或处理失败时为 ""
     */
    public static String des(String content, String key, int mode) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            // The key string may be any length, because MD5 always yields 16 bytes; a null key
            // throws here and is handled by the catch below.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            if (mode == 1) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                return Kubase64Util.encode(cipher.doFinal(content.getBytes("UTF-8")));
            }
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Kubase64Util.decode(content)), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or a null key, is logged and ends in
            // returning "", so a caller cannot tell a failure from empty input.
            KuLog.e("KuAesUtil mode " + mode + ": " + e.getMessage(), e);
        }
        return "";
    }
}
