/*
 * Sends the fusion layer's four server calls through MkNetWorker, each with an anonymous
 * ApiFusionRequestCallback whose handleDataMap adds that call's fields to the request map and
 * whose onNetworkErrOkCallback decides what the OK button of the network-error dialog does. Login
 * check and order creation answer OK by issuing the same call again with the same arguments and
 * callback; the BI and beat calls leave the hook empty. Account ID and fusion token are read from
 * UsLocalSaveHelper inside handleDataMap, so they reflect whatever is stored at that moment.
 */
package com.welbelix.fusionsdk.net;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.ApiFusionRequestCallback;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

/**
 * 聚合服务器接口。地址为配置 mk_api_url 加接口名（字段 method 同名）：
 * biData、beat（GET，不签名）、loginCheck、createOrder。BI 和心跳为静默请求（10003、10005），网络失败不弹重连
 */
public class FusionSDKApiManager {
    /** 心跳间隔 3 分钟 */
    public static final long BI_TIME = 1000 * 60 * 3;

    private static FusionSDKApiManager instance;

    /**
     * Created on first use; the manager holds no per-request state, so one shared instance serves
     * every call.
     */
    public static FusionSDKApiManager getInstance() {
        if (instance == null) {
            instance = new FusionSDKApiManager();
        }
        return instance;
    }

    /**
     * Joins the configured base and the method name with one slash: a base of X and "loginCheck"
     * give X/loginCheck. A slash already at the end of the base is kept, giving two.
     */
    private String getApiUrl(String method) {
        return MkUtil.getFusionSDKApiUrl() + "/" + method;
    }

    /** BI 事件 */
    public void callFusionSDKSendBiData(Activity activity, final String metric, final String jsonData, IFusionRequestCallback callback) {
        // Uses the two-argument callback constructor with no tip text, unlike login check and
        // order creation, which pass a localized waiting message.
        MkNetWorker.requestData(activity, getApiUrl("biData"), new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams initParams, HashMap<String, Object> dataMap) {
                // method repeats the path segment in the body; metric and jsonData are sent
                // exactly as the caller gave them, with no JSON check here.
                dataMap.put("method", "biData");
                dataMap.put("accountId", UsLocalSaveHelper.getInstance().getAccountID());
                dataMap.put("metric", metric);
                dataMap.put("jsonData", jsonData);
            }

            // 静默请求，没有重连
            @Override
            public void onNetworkErrOkCallback() {
            }
        }, 10003);
    }

    /** 游戏内心跳 */
    public void callFusionSDKBiBeatTracking(Activity activity, final GameRoleInfo roleInfo, IFusionRequestCallback callback) {
        // The same kind of map goes out by GET here; the URL handed over already ends in "?",
        // where a query string begins.
        MkNetWorker.requestData4Get(activity, getApiUrl("beat") + "?", new ApiFusionRequestCallback(activity, callback) {
            @Override
            public void handleDataMap(FsInitParams initParams, HashMap<String, Object> dataMap) {
                dataMap.put("method", "beat");
                dataMap.put("accountId", UsLocalSaveHelper.getInstance().getAccountID());
                // roleInfo must be non-null, since its getters run inside handleDataMap rather
                // than when this method is called.
                dataMap.put("roleID", roleInfo.getRoleID());
                dataMap.put("roleName", roleInfo.getRoleName());
                dataMap.put("roleLevel", roleInfo.getRoleLevel());
                dataMap.put("serverID", roleInfo.getServerID());
                dataMap.put("serverName", roleInfo.getServerName());
            }

            @Override
            public void onNetworkErrOkCallback() {
            }
        }, 10005);
    }

    /** 验证渠道登录，返回聚合账号 accountID、accountName、fusionToken */
    public void callFusionSDKLoginCheck(final Activity activity, final ApiLoginAccount account, final IFusionRequestCallback callback) {
        // Passes the localized fs_api_login_tip text (in English, "Verifying login, please
        // wait...") to the callback, along with the game's callback for the final result.
        MkNetWorker.requestData(activity, getApiUrl("loginCheck"), new ApiFusionRequestCallback(activity,
                ResourceString.getString("fs_api_login_tip"), callback) {
            @Override
            public void handleDataMap(FsInitParams initParams, HashMap<String, Object> dataMap) {
                dataMap.put("method", "loginCheck");
                // sdkName comes from FusionConfigParamsHelper, while userId and accessToken are
                // the channel's values carried in the ApiLoginAccount.
                dataMap.put("sdkName", FusionConfigParamsHelper.getInstance().getSDKName());
                dataMap.put("userId", account.getUserId());
                dataMap.put("accessToken", account.getAccessToken());
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Retries by calling this method again with the same account and callback; each
                // press of OK starts a fresh request with a new callback object, and nothing here
                // counts the attempts.
                callFusionSDKLoginCheck(activity, account, callback);
            }
        }, 10001);
    }

    /** 聚合下单，返回订单号 billNo */
    public void callFusionSDKCreateOrder(final Activity activity, final FsPayParams payParams, final GameRoleInfo roleInfo,
                                         final IFusionRequestCallback callback) {
        // The request code 10002 and the fs_api_pay_tip waiting text go with this request, and its
        // OK hook resends it.
        MkNetWorker.requestData(activity, getApiUrl("createOrder"), new ApiFusionRequestCallback(activity,
                ResourceString.getString("fs_api_pay_tip"), callback) {
            @Override
            public void handleDataMap(FsInitParams initParams, HashMap<String, Object> dataMap) {
                dataMap.put("method", "createOrder");
                // accountId and fusionToken are whatever UsLocalSaveHelper holds when the map is
                // filled; the goods and money fields come from payParams, and only roleID and
                // serverID from roleInfo.
                dataMap.put("accountId", UsLocalSaveHelper.getInstance().getAccountID());
                dataMap.put("fusionToken", UsLocalSaveHelper.getInstance().getFusionToken());
                dataMap.put("goodsId", payParams.getGoodsId());
                dataMap.put("goodsName", payParams.getGoodsName());
                dataMap.put("goodsDesc", payParams.getGoodsDesc());
                dataMap.put("payMoney", payParams.getPayMoney());
                dataMap.put("cpOrderId", payParams.getCpOrderId());
                dataMap.put("cpExt", payParams.getCpExt());
                dataMap.put("roleID", roleInfo.getRoleID());
                dataMap.put("serverID", roleInfo.getServerID());
            }

            @Override
            public void onNetworkErrOkCallback() {
                // Same retry pattern as login check: the identical payParams and roleInfo are sent
                // again, so the server receives another createOrder request.
                callFusionSDKCreateOrder(activity, payParams, roleInfo, callback);
            }
        }, 10002);
    }
}
