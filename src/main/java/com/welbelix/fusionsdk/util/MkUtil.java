/*
 * Extends KuUtil with helpers that read fusion settings from FusionConfigParamsHelper, parse
 * server replies, read the saved product list and show a debug-only result dialog. The mk_*
 * getters read the configuration on every call, and getFusionSDKIsDebug decides whether the dialog
 * appears.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 聚合层工具：通用部分同 KuUtil，另有聚合配置的读取和聚合服务器应答的解析
 */
public class MkUtil extends KuUtil {

    /**
     * 聚合服务器应答（普通 JSON）展开为 Map，规则同 KuUtil；空或非法 JSON 返回 null
     */
    public static HashMap<String, Object> getMap4RequestResponseJsonStr(String response) {
        try {
            // Parsing once here only checks that the text is a JSON object: null, empty text or a
            // JSON array such as "[1]" throw, are logged and return null before the inherited
            // overload runs.
            new JSONObject(response);
        } catch (Exception e) {
            MkLog.e("response is not json: " + response);
            return null;
        }
        // The inherited two-argument overload receives null as its first argument and does the
        // flattening.
        return getMap4RequestResponseJsonStr(null, response);
    }

    /** 商品列表（JSON），渠道SDK的谷歌支付保存在 productInfoLists，同 KuGame.GetProductstringlist */
    public static String getproductlist(Activity activity) {
        // Returns "" when nothing has been saved under productInfoLists; the cast expects a String
        // to have been stored there.
        return (String) KuSharedPreferencesUtil.getParam(activity, "productInfoLists", "");
    }

    /**
     * 调试模式（mk_debug 为 "true"）下弹出数据提交结果
     */
    public static void showSubmitDataTipDialog(Activity activity, String type, String metric, String content, boolean isSuccess) {
        // Skips the dialog unless debug is on and the activity exists and is not finishing, since
        // showing a dialog on a finishing activity can fail with a window error.
        if (!getFusionSDKIsDebug() || activity == null || activity.isFinishing()) {
            return;
        }
        // The title joins type, metric and a Chinese success or failure suffix; the OK button only
        // dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(type + " " + metric + (isSuccess ? " 提交成功" : " 提交失败"))
                .setMessage(content)
                .setPositiveButton("OK", null)
                .show();
    }

    public static String getSubmitDataTipContent(String json) {
        try {
            // Re-indents a JSON object with two spaces per level for display; anything that does
            // not parse as an object is shown as given.
            return new JSONObject(json).toString(2);
        } catch (Exception e) {
            return json;
        }
    }

    public static boolean getFusionSDKIsDebug() {
        // parseBoolean ignores case and treats null or any other text as false, so only "true" in
        // some casing turns debug on.
        return Boolean.parseBoolean(FusionConfigParamsHelper.getInstance().getSDKParam("mk_debug"));
    }

    public static String getFusionSDKApiKey() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("mk_api_key");
    }

    public static String getFusionSDKApiUrl() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("mk_api_url");
    }

    public static int getFusionSDKGameID() {
        return FusionConfigParamsHelper.getInstance().getGameID();
    }

    public static String getFusionSDKChannelID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("mk_channel_id");
    }

    public static String getFusionSDKSubGameID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("mk_subgame_id");
    }
}
