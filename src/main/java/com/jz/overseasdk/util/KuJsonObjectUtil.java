package com.jz.overseasdk.util;

import org.json.JSONObject;

/**
 * JsonObject转换
 */
public class KuJsonObjectUtil extends JSONObject {
}
