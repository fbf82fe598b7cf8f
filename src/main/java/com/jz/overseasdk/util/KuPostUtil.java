/*
 * Turns a parameter map into the forms sent to the server: a sorted signing string, a URL-encoded
 * JSON body, a URL-encoded query string, and a plain JSON text for BI extras. The first three skip
 * null values, while getBiTrackingJsonStrExtStr hands the map to JSONObject without that filter.
 */
package com.jz.overseasdk.util;

import com.jz.overseasdk.constant.KuConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数的签名串与编码（服务端按同样的规则验签和解析）
 */
public class KuPostUtil {

    /**
     * 签名串：除 requestSign 和 null 值外的参数，按 key 升序，key=String.valueOf(value)，以 & 连接
     */
    public static String createSignString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys by String natural order, which puts uppercase
        // before lowercase: {b=2, a=1, B=3} gives "B=3&a=1&b=2". A null key makes the TreeMap copy
        // throw NullPointerException.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
            if ("requestSign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are not URL-encoded here, so the raw value text is what gets signed.
            sb.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * POST 内容：parames=URL编码(JSON)，JSON 中每个非 null 参数的值为 String.valueOf(value)
     */
    public static String getRequestJsonDataUrlEncoder(Map<String, ?> map, String charset) throws JSONException {
        JSONObject json = new JSONObject();
        // Entries follow the map's own iteration order, unlike the sorted signing string.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                json.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return KuConstant.REQUEST_PARAMES + "=" + urlEncode(json.toString(), charset);
    }

    /**
     * GET 参数：k=URL编码(v)&k2=...，不带前导分隔符，跳过 null 值
     */
    public static StringBuffer getRequestDataUrlEncoder(Map<String, ?> map, String charset) {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            // For example, {a="x y", b=null} gives "a=x+y"; keys are appended without encoding.
            buffer.append(entry.getKey()).append('=').append(urlEncode(String.valueOf(entry.getValue()), charset));
        }
        return buffer;
    }

    /**
     * BI 上报 extra 字段：参数的 JSON 文本
     */
    public static String getBiTrackingJsonStrExtStr(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    private static String urlEncode(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked IllegalArgumentException that carries
            // the name, so the public methods need no throws clause for it.
            throw new IllegalArgumentException(charset, e);
        }
    }
}
