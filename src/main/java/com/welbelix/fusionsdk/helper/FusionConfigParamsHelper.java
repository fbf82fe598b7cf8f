/*
 * Loads the fusion config JSON from assets into a flat map of string values and serves lookups
 * from it. setFusionConfig must run first; until then every lookup sees an empty map and returns
 * null, or 0 for getGameID.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 聚合SDK配置：assets/mk_fusionsdk_config（JSON，值均按字符串读取）。
 * 键：mk_sdk_name（渠道适配器名）、mk_game_id、mk_channel_id、mk_subgame_id、mk_api_key、mk_api_url、
 * mk_debug、mk_bi_beat_tracking_loop、mk_trackingio_appkey、mk_trackingio_channelid
 */
public class FusionConfigParamsHelper {
    private static final String CONFIG_FILE = "mk_fusionsdk_config";

    private static FusionConfigParamsHelper instance;

    /**
     * Replaced as a whole by setFusionConfig and never edited in place.
     */
    private Map<String, String> configValues = new HashMap<>();

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * 每次调用都重新读取；文件缺失或不是 JSON 时返回 false 并清空配置
     */
    public boolean setFusionConfig(Context context) {
        Map<String, String> values = new HashMap<>();
        try {
            // The asset bytes are decoded as UTF-8 before parsing.
            JSONObject json = new JSONObject(new String(KuUtil.getBytesFromAssets(context, CONFIG_FILE), "UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text: "mk_debug": true becomes "true", and a
                // nested object becomes its JSON text.
                values.put(key, json.optString(key));
            }
            return true;
        } catch (Exception e) {
            MkLog.e("load " + CONFIG_FILE + " failed: " + e.getMessage());
            // Clearing makes a failed load replace the previous config with an empty one rather
            // than a partial one.
            values.clear();
            return false;
        } finally {
            // finally assigns the map in both outcomes, so a failed reload drops the values from
            // an earlier successful load.
            configValues = values;
        }
    }

    /**
     * 不存在的键返回 null
     */
    public String getSDKParam(String key) {
        return configValues.get(key);
    }

    public String getSDKName() {
        return getSDKParam("mk_sdk_name");
    }

    /**
     * 缺失或不是整数时返回 0
     */
    public int getGameID() {
        try {
            // Example: "123" gives 123, while null, "" or "12a" throw and yield 0.
            return Integer.parseInt(getSDKParam("mk_game_id"));
        } catch (Exception e) {
            return 0;
        }
    }
}
