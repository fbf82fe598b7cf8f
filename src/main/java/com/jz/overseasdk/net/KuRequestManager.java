/*
 * Builds the SDK's account, login, payment, reporting and web-content requests and hands each one
 * to KuNetWorker. Most public methods follow one pattern: the path is appended to
 * KuUtil.getGameSdkRequestUrl(), an anonymous ApiKuSdkRequestCallback adds endpoint fields in
 * setDataMap, its onNetErrOkCallback calls the same public method again with the same arguments,
 * and KuNetWorker.requestData sends it with an event id. Login tokens, BI settings and payment
 * extras are read from the KuLocalSaveManager singleton inside setDataMap, so they reflect saved
 * state when the map is filled. The BI heartbeat goes to a separately configured URL through
 * requestgetData, and the policy and terms requests use a plain KuRequestCallback that forwards
 * the raw response to an IKuWebRequestCallback.
 */
package com.jz.overseasdk.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jz.overseasdk.callback.ApiKuSdkRequestCallback;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.callback.IKuWebRequestCallback;
import com.jz.overseasdk.callback.KuRequestCallback;
import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.util.KuMD5Util;
import com.jz.overseasdk.util.KuPostUtil;
import com.jz.overseasdk.util.KuReflectResourceUtil;
import com.jz.overseasdk.util.KuUsStatUtil;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.KudeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Holds no per-request state: every argument a request needs is captured by its anonymous
 * callback, so the singleton only groups the request builders.
 */
public class KuRequestManager {
    /**
     * Created lazily by getInstance and never reset; it is the only field the class declares.
     */
    private static KuRequestManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KuRequestManager getInstance() {
        if (instance == null) {
            instance = new KuRequestManager();
        }
        return instance;
    }

    /**
     * 加载中弹窗显示文本
     *
     * @return String
     */
    private String getLoadingMsg(Activity activity, String apiString) {
        // Resolves a string resource by name through the activity's own resources and package. For
        // example, "ku_api_login_tip" yields that resource's localized text, which becomes the
        // loading message passed to the callback.
        KuReflectResourceUtil instance = KuReflectResourceUtil.getInstance(activity.getResources(), activity.getPackageName());
        return instance.getResApkString(apiString);
    }

    /**
     * @param act
     * @param requestCallback 接口回调
     *                        初始化接口
     */
    public void callInitRequest(final Activity act, final IKuRequestCallback requestCallback) {
        // Each endpoint is the shared SDK base URL plus a fixed path, here "/initApp".
        String url = KuUtil.getGameSdkRequestUrl() + "/initApp";
        // Init adds no fields of its own in setDataMap, so whatever the request carries comes from
        // the base callback and KuNetWorker.
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(act,
                getLoadingMsg(act, "ku_api_init_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
            }

            // On a network error the same method is called again with the same activity and
            // callback, so a fresh callback object and a new request are built rather than the old
            // one being resent.
            @Override
            public void onNetErrOkCallback() {
                callInitRequest(act, requestCallback);
            }
        };
        KuNetWorker.requestData(act, url, requestCallbackTemp, KuConstant.REQUEST_SDK_INIT);
    }

    /**
     * 登录
     *
     * @param account         账号
     * @param password        密码
     * @param loginType       登录类型
     * @param userExt         额外的参数
     * @param requestCallback 接口回调
     */
    public void callLoginRequest(Activity activity, final String account, final String password,
                                 final int loginType, final Map<String, String> userExt,
                                 final IKuRequestCallback requestCallback) {
        // Both password login and token login post to "/loginApplication" with the same
        // REQUEST_SDK_LOGIN event id; only the fields in the map differ.
        String url = KuUtil.getGameSdkRequestUrl() + "/loginApplication";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_login_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("username", account);
                dataMap.put("password", password);
                // The login type travels as a string; for example, loginType 3 is sent as "3".
                dataMap.put("loginUserType", String.valueOf(loginType));
                // The extra user fields are serialized to a single JSON string, so the server
                // receives one "userExt" value rather than separate keys.
                dataMap.put("userExt", KuUtil.getJsonStr4Map(userExt));
            }

            // The retry passes the captured credentials and userExt map unchanged, so a retried
            // login repeats exactly the first attempt.
            @Override
            public void onNetErrOkCallback() {
                callLoginRequest(activity, account, password, loginType, userExt, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_LOGIN);
    }

    /**
     * @param loginToken      登录token
     * @param loginType       登录类型
     * @param requestCallback 接口回调
     */
    public void callLoginTokenRequest(Activity activity, final String loginToken,
                                      final int loginType,
                                      final IKuRequestCallback requestCallback) {
        // Token login uses the same endpoint as password login but sends "loginToken" in place of
        // "username" and "password".
        String url = KuUtil.getGameSdkRequestUrl() + "/loginApplication";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_login_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // Unlike role, order and payment requests, the token here is the caller's
                // argument, fixed when this method is called.
                dataMap.put("loginToken", loginToken);
                dataMap.put("loginUserType", String.valueOf(loginType));
            }

            @Override
            public void onNetErrOkCallback() {
                callLoginTokenRequest(activity, loginToken, loginType, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_LOGIN);
    }

    /**
     * 帐号注册
     *
     * @param userName        用户名
     * @param password        密码
     * @param channelName     注册类型
     * @param requestCallback 接口回调
     */
    public void callRegisterRequest(Activity activity, final String userName, final String password,
                                    final String channelName,
                                    final IKuRequestCallback requestCallback) {
        // Registration sends the channel name under the "registerType" key; no login token is
        // added by this method.
        String url = KuUtil.getGameSdkRequestUrl() + "/registerAccount";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_register_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("username", userName);
                dataMap.put("password", password);
                // The parameter is named channelName but the server key is "registerType".
                dataMap.put("registerType", channelName);
            }

            @Override
            public void onNetErrOkCallback() {
                callRegisterRequest(activity, userName, password, channelName, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_REGISTER);
    }

    /**
     * 修改密码
     *
     * @param userName        游客帐号
     * @param oldpassword     当前密码
     * @param newpassword     新密码
     * @param requestCallback 接口回调
     */
    public void callModifyPwdRequest(Activity activity, final String userName, final String oldpassword,
                                     final String newpassword, final IKuRequestCallback requestCallback) {
        // Changing the password posts both the old and new password along with a token, using the
        // generic loading tip.
        String url = KuUtil.getGameSdkRequestUrl() + "/changePassword";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("username", userName);
                dataMap.put("oldPassword", oldpassword);
                dataMap.put("nPassword", newpassword);
                // The token comes from KuUtil.getGuestLoginToken(activity), not from the saved API
                // login info used by role and payment requests.
                dataMap.put("loginToken", KuUtil.getGuestLoginToken(activity));
                Log.d("test666", userName);
            }

            @Override
            public void onNetErrOkCallback() {
                callModifyPwdRequest(activity, userName, oldpassword, newpassword, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_MODIFY_PSD);
    }

    /**
     * 角色数据统计
     *
     * @param info            角色信息
     * @param requestCallback 接口回调
     */
    public void callSubmitRoleInfoRequest(Activity activity, final KuRoleInfo info,
                                          final IKuRequestCallback requestCallback) {
        // Role reporting uses the two-argument callback constructor, so no loading message is
        // passed.
        String url = KuUtil.getGameSdkRequestUrl() + "/reportRole";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // Each role field is put as returned by KuRoleInfo, without conversion to string.
                dataMap.put("actionType", info.getDataType());
                dataMap.put("serverId", info.getServerID());
                dataMap.put("serverName", info.getServerName());
                dataMap.put("roleId", info.getRoleID());
                dataMap.put("roleName", info.getRoleName());
                dataMap.put("roleLevel", info.getRoleLevel());
                // The login token is read from KuLocalSaveManager when setDataMap runs, so a retry
                // after re-login sends the newer token.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("cumulativeRecharge", info.getCumulativeRecharge());
            }

            @Override
            public void onNetErrOkCallback() {
                callSubmitRoleInfoRequest(activity, info, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_SUBMIT_ROLE);
    }

    //bi数据上报 心跳
    public void callFusionSDKBiBeatTracking(Activity activity, KuRoleInfo roleinfo, final IKuRequestCallback requestCallback) {
        // Skips the heartbeat when the SDK account ID is "0".
        if (KuUtil.getKuSdkAccountID(activity).equals("0"))
            return;
        // Also skips it unless BI is configured: snid and gameid must be non-zero, the BI URL
        // non-empty and the interval from getBiEverytime positive. If any check fails, no request
        // is built and requestCallback is never invoked.
        if (KuLocalSaveManager.getInstance().getBiSnid() == 0 ||
                KuLocalSaveManager.getInstance().getBiGameid() == 0 ||
                TextUtils.isEmpty(KuLocalSaveManager.getInstance().getBiUrl()) ||
                KuLocalSaveManager.getInstance().getBiEverytime() <= 0)
            return;
        // Uses the two-argument constructor, so no loading message is passed.
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity, requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // Builds the inner event record as a String-to-String map; it is later serialized
                // into the outer map's "jsonString" value.
                HashMap<String, String> postParamMap = new HashMap<>();
                postParamMap.put("userid", String.valueOf(KuUtil.getKuSdkAccountID(activity)));
                postParamMap.put("udid", KuUsStatUtil.getFacNo(activity));
                // These classification and value keys are always sent, with empty strings.
                postParamMap.put("kingdom", "");
                postParamMap.put("phylum", "");
                postParamMap.put("classfield", "");
                postParamMap.put("family", "");
                postParamMap.put("genus", "");
                postParamMap.put("value", "");
                postParamMap.put("ip", KuLocalSaveManager.getInstance().getBiIp());
                postParamMap.put("creative", KuLocalSaveManager.getInstance().getBiCreative());
                // Date and time are taken when setDataMap runs, not when the heartbeat method was
                // called.
                postParamMap.put("date", KuUtil.getCurrentData4Day());
                postParamMap.put("time", KuUtil.getCurrentData4seconds());
                Log.d("test123123", roleinfo.toString());
                // A separate map holding only the role ID is turned into the "extra" string by
                // KuPostUtil and nested inside the inner record.
                HashMap<String, Object> postParamMap2 = new HashMap<>();

                postParamMap2.put("roleid", roleinfo.getRoleID());
                postParamMap.put("extra", KuPostUtil.getBiTrackingJsonStrExtStr(postParamMap2));

                // The outer map holds the routing fields: snid and gameid from saved BI settings,
                // and the role's server ID as "clientid".
                dataMap.put("snid", KuLocalSaveManager.getInstance().getBiSnid());
                dataMap.put("gameid", KuLocalSaveManager.getInstance().getBiGameid());
                // The server ID is converted to a string with String.valueOf; for example, 12
                // becomes "12".
                dataMap.put("clientid", String.valueOf(roleinfo.getServerID()));
                dataMap.put("ds", KuUtil.getCurrentData4Day());
                dataMap.put("metric", "Beat");
                dataMap.put("ip", KuLocalSaveManager.getInstance().getBiIp());
                // The whole inner record becomes one JSON string under "jsonString", so its keys
                // are not top-level request parameters.
                dataMap.put("jsonString", KuUtil.getJsonStr4Map(postParamMap));
                Log.d("心跳datamap", dataMap.toString());
            }

            // Left empty, so a network error does not resend the heartbeat.
            @Override
            public void onNetErrOkCallback() {
            }
        };
        // Sent through requestgetData to the saved BI URL with "/?" appended, not to the SDK base
        // URL, and with a literal event id.
        KuNetWorker.requestgetData(activity, KuLocalSaveManager.getInstance().getBiUrl() + "/?", requestCallbackTemp, 10005);
    }

    /**
     * 下单
     *
     * @param payParams       商品信息
     * @param requestCallback 接口回调
     */
    public void callCreateOrderRequest(Activity activity, final KuPayInfo payParams,
                                       final KuRoleInfo roleinfo, final IKuRequestCallback requestCallback) {
        // Order creation combines KuPayInfo, KuRoleInfo and saved login data into one
        // "/createOrder" request.
        String url = KuUtil.getGameSdkRequestUrl() + "/createOrder";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_pay_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // KuPayInfo getters map to differently named server keys: goodsId to productId,
                // payMoney to totalCoin, payStone to goodsNum, exchangeGoldRate to ratio.
                dataMap.put("productId", payParams.getGoodsId());
                dataMap.put("productDescription", payParams.getGoodsDesc());
                dataMap.put("productName", payParams.getGoodsName());
                dataMap.put("totalCoin", payParams.getPayMoney());
                dataMap.put("goodsNum", payParams.getPayStone());
                dataMap.put("ratio", payParams.getExchangeGoldRate());
                dataMap.put("cpOrderId", payParams.getCpOrderId());
                dataMap.put("payType", payParams.getPayType());
                dataMap.put("roleId", roleinfo.getRoleID());
                dataMap.put("roleName", roleinfo.getRoleName());
                dataMap.put("serverId", roleinfo.getServerID());
                dataMap.put("serverName", roleinfo.getServerName());
                // The coin count comes from the role info, not from the pay info.
                dataMap.put("coinNum", roleinfo.getCoinNum());

                // The login token is read from the saved login info each time the map is filled.
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                // Saved payment extras from KuLocalSaveManager are sent as one JSON string under
                // "userInfo".
                dataMap.put("userInfo", KuUtil.getJsonStr4Map(KuLocalSaveManager.getInstance().getUsPayExts()));
                // The game's own extension string from cpExt goes unchanged into "extendInfo".
                dataMap.put("extendInfo", payParams.getCpExt());
            }

            // A retry reuses the same payParams, so the same cpOrderId is sent again.
            @Override
            public void onNetErrOkCallback() {
                callCreateOrderRequest(activity, payParams, roleinfo, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_CREATE_ORDER);
    }

    /**
     * google支付校验
     *
     * @param requestCallback 接口回调
     */
    public void callGooglePayVerifyRequest(Activity activity, final String signedData, final String signature,
                                           final IKuRequestCallback requestCallback) {
        // Purchase verification sends the signedData and signature strings exactly as passed,
        // together with the saved login token.
        String url = KuUtil.getGameSdkRequestUrl() + "/googleOrderVerify";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("signedData", signedData);
                dataMap.put("signature", signature);
            }

            @Override
            public void onNetErrOkCallback() {
                callGooglePayVerifyRequest(activity, signedData, signature, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_GP_VERIFY);
    }

    /**
     * 支付完成通知 google专用接口
     *
     * @param requestCallback 接口回调
     */
    public void callGooglePayNotifyRequest(Activity activity, final String fsBillNum, final String jsonData,
                                           final IKuRequestCallback requestCallback) {
        // Payment notification sends the caller's JSON under "payData" and the bill number under
        // "orderID".
        String url = KuUtil.getGameSdkRequestUrl() + "/googlePayNotify";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                dataMap.put("payData", jsonData);
                // The parameter fsBillNum is sent under the key "orderID".
                dataMap.put("orderID", fsBillNum);
            }

            @Override
            public void onNetErrOkCallback() {
                callGooglePayNotifyRequest(activity, fsBillNum, jsonData,
                        requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_GP_NOTIFY);
    }

    /**
     * 注销账号
     *
     * @param requestCallback 接口回调
     */
    public void callDeleteAccountRequest(Activity activity, final IKuRequestCallback requestCallback) {
        // Account deletion sends only the saved login token.
        String url = KuUtil.getGameSdkRequestUrl() + "/cancelledAccount";
        // Passes null explicitly as the loading message, while other silent requests use the
        // two-argument constructor.
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                null, requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
            }

            @Override
            public void onNetErrOkCallback() {
                callDeleteAccountRequest(activity, requestCallback);
            }
        };
        // Uses a literal event id instead of a KuConstant field.
        KuNetWorker.requestData(activity, url, requestCallbackTemp, 10008);
    }

    /**
     * 绑定账号
     *
     * @param accountid           账号ID
     * @param password            密码
     * @param userName            用户名
     * @param loginToken          登录token
     * @param requestCallback     接口回调
     */
    public void callBindAccountRequest(Activity activity, final String accountid, final String password,
                                       final String userName, final String loginToken,
                                       final IKuRequestCallback requestCallback) {
        // The three bind methods all post to "/bindAccount" with REQUEST_SDK_BIND_ACCOUNT, so the
        // event id alone does not tell them apart.
        String url = KuUtil.getGameSdkRequestUrl() + "/bindAccount";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // All bind fields, including the token, are caller arguments captured when the
                // method is called.
                dataMap.put("loginToken", loginToken);
                dataMap.put("accountID", accountid);
                dataMap.put("username", userName);
                dataMap.put("password", password);
            }

            @Override
            public void onNetErrOkCallback() {
                callBindAccountRequest(activity, accountid, password, userName, loginToken, requestCallback);
            }
        };
          KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_BIND_ACCOUNT);
    }

    /**
     * 绑定账号
     *
     * @param accounttype         绑定类型
     * @param accountID           账号ID
     * @param nPassword           密码
     * @param nUserName           用户名
     * @param loginToken          登录token
     * @param requestCallback     接口回调
     */
    public void callBindAccountRequest2(Activity activity, final String accounttype, final String accountID,
                                        final String nPassword, final String nUserName,
                                        final String loginToken,
                                        final IKuRequestCallback requestCallback) {
        // Sends the same fields as callBindAccountRequest plus "bindType".
        String url = KuUtil.getGameSdkRequestUrl() + "/bindAccount";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("loginToken", loginToken);
                dataMap.put("accountID", accountID);
                dataMap.put("username", nUserName);
                // The parameter accounttype is sent under the key "bindType".
                dataMap.put("bindType", accounttype);
                dataMap.put("password", nPassword);
            }

            @Override
            public void onNetErrOkCallback() {
                callBindAccountRequest2(activity, accounttype, accountID, nPassword, nUserName, loginToken, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_BIND_ACCOUNT);
    }

    public void callBindAccountRequest3(Activity activity, final String bindType, final String accountID,
                                        final String nPassword, final String nUserName,
                                        final String loginToken,
                                        final Map<String,String> userExt,
                                        final IKuRequestCallback requestCallback) {
        // Adds the "userExt" JSON string to the fields of callBindAccountRequest2.
        String url = KuUtil.getGameSdkRequestUrl() + "/bindAccount";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                getLoadingMsg(activity, "ku_api_loading_tip"), requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("loginToken", loginToken);
                dataMap.put("accountID", accountID);
                dataMap.put("username", nUserName);
                dataMap.put("bindType", bindType);
                dataMap.put("password", nPassword);
                // The extra user fields are serialized the same way as in password login.
                dataMap.put("userExt", KuUtil.getJsonStr4Map(userExt));
            }

            @Override
            public void onNetErrOkCallback() {
                callBindAccountRequest3(activity, bindType, accountID, nPassword, nUserName, loginToken, userExt, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_BIND_ACCOUNT);
    }

    /**
     * 推送token
     *
     * @param requestCallback 接口回调
     */
    public void callPushTokentRequest(Activity activity, final String fcmToken, final IKuRequestCallback requestCallback) {
        // Registers the push token with the server; the request shows no loading message.
        String url = KuUtil.getGameSdkRequestUrl() + "/pushToken";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // Like password change, this uses the guest login token, not the saved API login
                // info.
                dataMap.put("loginToken", KuUtil.getGuestLoginToken(activity));
                dataMap.put("fcmToken", fcmToken);
            }

            @Override
            public void onNetErrOkCallback() {
                callPushTokentRequest(activity, fcmToken, requestCallback);
            }
        };
        // Uses a literal event id instead of a KuConstant field.
        KuNetWorker.requestData(activity, url, requestCallbackTemp, 10010);
    }

    /**
     * 展示隐私政策
     *
     * @param requestCallback 接口回调
     */
    public void callPrivatePolicyRequest(Activity activity, final int type, final IKuWebRequestCallback requestCallback) {
        // Builds the request map itself through KuRequestCallback.getDataMap, so it has no loading
        // message and no network-error retry hook.
        String url = KuUtil.getGameSdkRequestUrl() + "/agreement";
        KuRequestCallback requestCallbackTemp = new KuRequestCallback() {
            @Override
            public HashMap<String, Object> getDataMap(KuInitInfo gameInitInfo) throws JSONException {
                HashMap<String, Object> dataMap = new HashMap<String, Object>();
                // A new 11-character random string is generated each time the map is built.
                dataMap.put("methodRandom", KuUtil.randomString(11));
                dataMap.put("mobileDevice", KudeviceUtil.getModel());
                dataMap.put("accessNetwork", KudeviceUtil.getCarriers(activity));
                dataMap.put("systemOs", KudeviceUtil.getSDKVersion());
                dataMap.put("resolution", KuUtil.getApiResolutionStr(activity));
                dataMap.put("versionSDK", "5.1.2.22");
                // The login token and login user type are sent as empty strings, so this request
                // carries no session.
                dataMap.put("loginToken", "");
                dataMap.put("mobileGameId", KuUtil.getSDKGameID());
                dataMap.put("mobileSubGameId", KuUtil.getSDKSubGameID());
                dataMap.put("deviceImei", KuUsStatUtil.getFacNo(activity));
                dataMap.put("mobileChannel", "2");
                dataMap.put("buildVersion", KudeviceUtil.getAppVersionName(activity));
                dataMap.put("buildVersionNum", KudeviceUtil.getAppVersion(activity));
                // The device id is the MD5 of the saved strategy number, not the raw value.
                dataMap.put("devId", KuMD5Util.stringToMD5(KuLocalSaveManager.getInstance().getStrategyNo()));
                dataMap.put("loginUserType", "");
                // The caller's type goes through as an int, not converted to a string.
                dataMap.put("type", type);
                dataMap.put("sim", KuUsStatUtil.isVirtualMachine(activity));
                dataMap.put("googleAdId", KuLocalSaveManager.getInstance().getGoogleADID());
                dataMap.put("androidId", KuUsStatUtil.getAndroidId(activity));
                return dataMap;
            }

            // Forwards only the event id and response content to the web callback and drops the
            // success flag, so the caller must judge success from the content.
            @Override
            public boolean onRequestCallback(int event, boolean isSuccess,
                                             String content) {
                requestCallback.onRequestCallback(event, content);
                return false;
            }
        };

        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_PRIVATE_POLICY);
    }

    /**
     * 展示服务条款
     *
     * @param requestCallback 接口回调
     */
    public void callServiceTermsRequest(Activity activity, final IKuWebRequestCallback requestCallback) {
        // Fetches the service terms from "/web/clause" under the base URL.
        String url = KuUtil.getGameSdkRequestUrl() + "/web/clause";
        KuRequestCallback requestCallbackTemp = new KuRequestCallback() {
            @Override
            public HashMap<String, Object> getDataMap(KuInitInfo gameInitInfo) throws JSONException {

                // Returns null instead of a map, so this request adds no fields of its own.
                return null;
            }

            @Override
            public boolean onRequestCallback(int event, boolean isSuccess,
                                             String content) {
                requestCallback.onRequestCallback(event, content);
                return false;
            }
        };
        // Uses startPostRequestData, which takes no activity.
        KuNetWorker.startPostRequestData(url, requestCallbackTemp, KuConstant.REQUEST_SDK_SERVICES_TERMS);
    }

    /**
     * 行为上报
     *
     * @param requestCallback 接口回调
     */
    public void callReportDataRequest(Activity activity, final int actionType, final String eventCostTime,
                                      final String actionStatus,
                                      final String ext,
                                      final IKuRequestCallback requestCallback) {
        // Reports a user action with timing, status and extension text.
        String url = KuUtil.getGameSdkRequestUrl() + "/reportAction";
        // Uses the two-argument constructor, so no loading message is passed.
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                requestCallback) {
            @Override
            public void onNetErrOkCallback() {
                callReportDataRequest(activity, actionType, eventCostTime, actionStatus,
                        ext, requestCallback);
            }

            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // The action type is sent as a string; costTime, actionStatus and ext are sent as
                // given.
                dataMap.put("actionType", String.valueOf(actionType));
                dataMap.put("costTime", eventCostTime);
                dataMap.put("actionStatus", actionStatus);
                dataMap.put("ext", ext);
                // Adds the saved login token only when actionType is greater than 5: type 3 is
                // sent without a token and type 6 with one.
                if (actionType > 5) {
                    dataMap.put("loginToken", KuLocalSaveManager.getInstance().getKuApiLoginInfo().getLoginToken());
                }
            }
        };

        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_REPORT_ACTION);
    }

    /**
     * @param requestCallback 接口回调
     *                        fb分享
     */
    public void callFBShareRequest(Activity activity, final IKuRequestCallback requestCallback) {
        // Requests share data from "/share" using the two-argument callback constructor.
        String url = KuUtil.getGameSdkRequestUrl() + "/share";
        ApiKuSdkRequestCallback requestCallbackTemp = new ApiKuSdkRequestCallback(activity,
                requestCallback) {
            @Override
            public void setDataMap(KuInitInfo gameInitInfo,
                                   HashMap<String, Object> dataMap) throws JSONException {
                // Sends a fixed integer share_type.
                dataMap.put("share_type", 2);
            }

            @Override
            public void onNetErrOkCallback() {
                callFBShareRequest(activity, requestCallback);
            }
        };
        KuNetWorker.requestData(activity, url, requestCallbackTemp, KuConstant.REQUEST_SDK_FACEBOOK_SHARE);
    }
}
