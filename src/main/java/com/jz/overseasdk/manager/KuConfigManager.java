/*
 * Lazily created singleton that loads the asset file ku_sdk_config.json once into a map of
 * lower-cased keys and string values, then answers lookups from it. The numeric getters parse
 * their entries and return 0 when a value is missing or not a number. initConfigParam must run
 * before any lookup; until then getConfigParam returns an empty string.
 */
package com.jz.overseasdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class KuConfigManager {

    private static KuConfigManager instance = null;
    private HashMap<String, String> configValues;

    public static KuConfigManager getInstance() {
        if (instance == null) {
            instance = new KuConfigManager();
        }
        return instance;
    }

    public boolean initConfigParam(Context context) {
        try {
            byte[] bytes = KuUtil.getBytesFromAssets(context, "ku_sdk_config.json");
            // Once loaded, later calls keep the first map and report success.
            if (configValues != null) {
                return true;
            }

            if(bytes == null){
                return false;
            }

            String sdkConfig = new String(bytes);

            if (TextUtils.isEmpty(sdkConfig)) {
                return false;
            }

            JSONObject jsonObj = new JSONObject(sdkConfig);

            // The map is created only after JSON parsing succeeds, so a malformed file leaves it
            // null and a later call can retry.
            configValues = new HashMap<>();
            Iterator<String> keys = jsonObj.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                // Keys are lower-cased with Locale.US so lookups ignore case; optString turns
                // non-string values into text, so 1001 becomes "1001".
                configValues.put(key.toLowerCase(Locale.US), jsonObj.optString(key));
            }

            return true;
        } catch (Exception ex) {
            KuLog.e(ex.getMessage(), ex);
            return false;
        }
    }

    public String getConfigParam(String key) {
        try {
            if (instance != null && configValues != null) {
                // Returns null for a missing key once loaded; a null key throws inside the try and
                // yields the empty string.
                return configValues.get(key.toLowerCase(Locale.US));
            }
        } catch (Exception ex) {

        }
        return "";
    }

    public int getGameID() {
        try
        {
            // A missing key gives null and a non-numeric value fails to parse; both end in 0.
            return Integer.parseInt(getConfigParam("ku_sdk_gameid"));
        }catch (Exception ex)
        {
            KuLog.e(ex.getMessage(),ex);
        }
        return 0;
    }

    public String getApiKey() {
        try
        {
            return getConfigParam("ku_sdk_apikey");
        }catch (Exception ex)
        {
            KuLog.e(ex.getMessage(),ex);
        }
        return "";
    }

    public int getSubGameID() {
        try
        {
            return Integer.parseInt(getConfigParam("ku_sdk_subgameid"));
        }catch (Exception ex)
        {
            KuLog.e(ex.getMessage(),ex);
        }
        return 0;
    }

    public String getGameSDKRegionUrl() {
        try
        {
            //获取打包的url字符串
            return getConfigParam("ku_sdk_url");
        }catch (Exception ex)
        {
            KuLog.e(ex.getMessage(),ex);
        }
        return "";
    }

    public boolean getSdkIsDebug() {
        String sdkDebug = "false";

        if (sdkDebug.equals("true")) {
            return true;
        }

        return false;
    }
}
