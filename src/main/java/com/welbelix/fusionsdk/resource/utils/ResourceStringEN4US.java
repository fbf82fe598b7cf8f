/*
 * Maps each SDK message key to its US English text in a static table built when the class loads.
 * getString looks a key up exactly and hands back the text, falling back to "" for an unknown key
 * or an empty entry, so the result is never null.
 */
package com.welbelix.fusionsdk.resource.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国际化英语（美国），与 ResourceStringID4ID 同样的键和取值规则
 */
public class ResourceStringEN4US {
    /**
     * Shares its key set with the other locale tables; nothing here falls back to a different
     * language.
     */
    private static Map<String, String> resourceStringMap = new HashMap<>();

    static {
        resourceStringMap.put("fs_init_success", "Initialization succeeded");
        resourceStringMap.put("fs_init_filed", "Initialization failed");
        resourceStringMap.put("fs_api_init_tip", "Initializing, please wait...");
        resourceStringMap.put("fs_api_login_tip", "Verifying login, please wait...");
        resourceStringMap.put("fs_api_pay_tip", "Processing payment, please wait...");
        resourceStringMap.put("fs_api_pay_notify_tip", "Sending payment notification, please wait...");
        resourceStringMap.put("fs_msg_request_api_failed", "The server returned an error for the API request! Please contact the GM!");
        resourceStringMap.put("fs_msg_request_net_failed", "Failed to send API request data. Network connection error!");
        resourceStringMap.put("fs_msg_net_connect_failed", "Network connection failed");
        resourceStringMap.put("fs_msg_check_net", "Please check your network and try again");
        resourceStringMap.put("fs_msg_agree", "OK");
        resourceStringMap.put("fs_msg_cancel", "Cancel");
        resourceStringMap.put("launch_permission_storage", "For a better experience, storage read/write permission is required.");
        resourceStringMap.put("fs_msg_payment_failed", "Failed to initialize the payment component. Please contact customer service via the help menu");
        resourceStringMap.put("game_update_err_msg", "Invalid update link. Please contact the GM");
        resourceStringMap.put("game_update_downbtn_txt", "Download now");
        resourceStringMap.put("game_update_canneltn_txt", "Skip");
        // The leading space in this title is part of the stored value.
        resourceStringMap.put("game_update_title_txt", " New version available!");
        // Ends in "v", and the size label ends in a space, so a value appended to either reads
        // directly after the label.
        resourceStringMap.put("game_update_version_txt", "Version: v");
        resourceStringMap.put("game_update_size_txt", "Size: ");
        resourceStringMap.put("fs_common_tip", "Loading, please wait...");
    }

    public static String getString(String key) {
        // A null or empty lookup both count as missing: getString("fs_msg_cancel") returns
        // "Cancel", getString("fs_msg_Cancel") returns "" since keys are case-sensitive.
        if (!TextUtils.isEmpty(resourceStringMap.get(key))) {
            return resourceStringMap.get(key);
        } else {
            return "";
        }
    }
}
