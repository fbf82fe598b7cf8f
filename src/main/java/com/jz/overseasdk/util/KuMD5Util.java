/*
 * Computes MD5 digests of UTF-8 text as 32 lowercase hex characters by two separate routes.
 * GetMD5Code maps each byte through the strDigits table, while stringToMD5 uses
 * Integer.toHexString with zero padding. On failure GetMD5Code returns its input, while
 * stringToMD5 returns an empty string.
 */
package com.jz.overseasdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密帮助类
 */
public class KuMD5Util {


    public static String GetMD5Code(String strData) {
        String strResult = null;
        try {
            // strResult starts as a copy of the input, so if either checked exception is caught
            // the input text itself is returned. A null input throws NullPointerException, which
            // is not caught.
            strResult = new String(strData);
            MessageDigest messageDigest =MessageDigest.getInstance("MD5");
            byte[] inputData = strData.getBytes("utf-8");
            messageDigest.update(inputData);
            strResult = byteToString(messageDigest.digest());
        } catch (NoSuchAlgorithmException ex) {
            KuLog.e(ex.getMessage(), ex);
        } catch (UnsupportedEncodingException ex) {
            KuLog.e(ex.getMessage(), ex);
        }
        return strResult;
    }

    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }

    private final static String[] strDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    //返回形式为数字跟字符串  
    private static String byteToArrayString(byte bByte) {
        // Java bytes are signed, so -1 becomes 255 and gives "f" + "f", while 10 gives "0" + "a";
        // each byte always yields two digits.
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];
    }

    //字符串摘要后转换为16进制字串  
    public static String stringToMD5(String text) {
        try {
            //获取摘要算法的MessageDigest对象  
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            //使用utf-8编码将字符串编码成一个byte数组  
            byte[] result = md.digest(text.getBytes("UTF-8"));
            // An MD5 digest is 16 bytes, so the builder is sized for 32 characters.
            StringBuilder sb = new StringBuilder(result.length << 1);
            //BYTE与上0xff的作用是：如果byte是负数，则返回正值  
            for (byte b : result) {
                if ((b & 0xff) < 0x10)   //不足两位时补0  
                    sb.append("0");
                sb.append(Integer.toHexString(b & 0xff)); //一个字节等于2个16进制数
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            KuLog.e(e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            KuLog.e(e.getMessage(), e);
        }
        return "";
    }
}
