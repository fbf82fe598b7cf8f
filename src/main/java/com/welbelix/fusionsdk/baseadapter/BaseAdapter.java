/*
 * Base class for channel adapters. A subclass drives its channel SDK and reports outcomes through
 * the after* methods, which record state in UsLocalSaveHelper, send BiTrackingUtil events and
 * forward results to the game's FusionSDKListener when one is set. Login results are confirmed by
 * callFusionSDKLoginCheck before the fusion account is stored. fusionSDKPay creates a server order
 * before handing it to the subclass's pay. appActivity should be set through setAppActivity before
 * results arrive, because the after* methods pass it to tracking calls.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jz.overseasdk.info.KuRoleInfo;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.net.FusionSDKApiManager;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.fusionsdk.util.BiTrackingUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道适配器基类：渠道SDK的结果经 after* 方法处理后交给游戏的 FusionSDKListener；
 * 登录结果先经聚合服务器验证，支付先在聚合服务器下单
 */
public abstract class BaseAdapter implements IAdapter {
    /** 回调给游戏的结果来源，聚合层固定为 1（同 FusionSDK 初始化失败的回调） */
    private static final int FS_PLATFORM = 1;

    /**
     * Set by setAppActivity; the after* methods read it, and afterLoginSDK captures it once at the
     * start.
     */
    protected Activity appActivity;
    /**
     * Orientation flag stored for subclasses; nothing in this class reads it.
     */
    protected boolean isLandScape;

    /**
     * Builds an account from channel results keyed accessToken and userId; a missing key sets that
     * field to null, replacing the "" default.
     */
    public static ApiLoginAccount getApiLoginAccount(HashMap<String, String> params) {
        ApiLoginAccount account = new ApiLoginAccount();
        account.setAccessToken(params.get("accessToken"));
        account.setUserId(params.get("userId"));
        return account;
    }

    /**
     * The listener is looked up on every call, not cached, so a listener registered after the
     * adapter was created is still used; when it is null, results are tracked but not forwarded.
     */
    private FusionSDKListener getListener() {
        return UsLocalSaveHelper.getInstance().getUsListener();
    }

    /**
     * Init is marked finished for this SDK name before the game is notified, so state read inside
     * onInitSuccess already shows it finished.
     */
    public void afterInitSDK() {
        UsLocalSaveHelper.getInstance().setSdkInitFinished(getSdkName());
        BiTrackingUtil.getInstance().sendChannelSdkInitResult(appActivity, true, 0, "");
        if (getListener() != null) {
            getListener().onInitSuccess(FS_PLATFORM, ResourceString.getString("fs_init_success"));
        }
    }

    public void afterInitSDKFailed(int errCode, String errMsg) {
        UsLocalSaveHelper.getInstance().setSdkInitFailed(getSdkName());
        BiTrackingUtil.getInstance().sendChannelSdkInitResult(appActivity, false, errCode, errMsg);
        if (getListener() != null) {
            getListener().onInitFailed(FS_PLATFORM, errCode, errMsg);
        }
    }

    /**
     * 渠道登录成功：聚合服务器验证渠道账号后保存聚合账号，并退出登出状态
     */
    public void afterLoginSDK(final ApiLoginAccount account) {
        // Capturing appActivity now keeps the tracking calls in the async callback on the activity
        // that started the login, even if setAppActivity changes it meanwhile.
        final Activity act = appActivity;
        BiTrackingUtil.getInstance().sendLoginChannel4Fs(act);
        FusionSDKApiManager.getInstance().callFusionSDKLoginCheck(act, account, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> map) {
                // Any nonzero code counts as a failed check and takes the same failure path as a
                // channel login failure.
                if (code != 0) {
                    BiTrackingUtil.getInstance().sendLoginToError(act);
                    afterLoginSDKFailed(code, msg);
                    return;
                }
                // accountID may arrive as a number or as numeric text; String.valueOf followed by
                // Integer.parseInt handles both, so 10086 and "10086" each give 10086.
                account.setAccountID(Integer.parseInt(String.valueOf(map.get("accountID"))));
                account.setAccountName(String.valueOf(map.get("accountName")));
                account.setFusionToken(String.valueOf(map.get("fusionToken")));
                // The fusion account is saved and the logout state cleared before the game hears
                // onLoginSuccess, so calls made inside that callback see the new account.
                UsLocalSaveHelper helper = UsLocalSaveHelper.getInstance();
                helper.setAccountID(account.getAccountID());
                helper.setAccountName(account.getAccountName());
                helper.setFusionToken(account.getFusionToken());
                helper.setAccessToken(account.getAccessToken());
                helper.setSdkUserLoginRet(account);
                helper.setLogoutState(false);
                BiTrackingUtil.getInstance().sendLogin4Fs(act);
                if (getListener() != null) {
                    getListener().onLoginSuccess(FS_PLATFORM, account);
                }
            }
        });
    }

    /**
     * Tracks the failure and notifies the game; this method changes no saved state.
     */
    public void afterLoginSDKFailed(int errCode, String errMsg) {
        BiTrackingUtil.getInstance().sendLoginPage4Fs(appActivity, errMsg);
        if (getListener() != null) {
            getListener().onLoginFailed(FS_PLATFORM, errCode, errMsg);
        }
    }

    /**
     * 登出后 FusionSDK.login 走 switchLogin
     */
    public void afterLogoutSDK() {
        // Set before the game is notified, so a login requested inside onLogoutSuccess already
        // sees the logged-out state.
        UsLocalSaveHelper.getInstance().setLogoutState(true);
        if (getListener() != null) {
            getListener().onLogoutSuccess(FS_PLATFORM);
        }
    }

    public void afterLogoutSDKFailed(int errCode, String errMsg) {
        if (getListener() != null) {
            getListener().onLogoutFailed(FS_PLATFORM, errCode, errMsg);
        }
    }

    public void afterPaySDK() {
        if (getListener() != null) {
            getListener().onPaySuccess(FS_PLATFORM);
        }
    }

    public void afterPaySDKFailed(int errCode, String errMsg) {
        BiTrackingUtil.getInstance().sendChannelCallback(appActivity, errCode, errMsg);
        if (getListener() != null) {
            getListener().onPayFailed(FS_PLATFORM, errCode, errMsg);
        }
    }

    /**
     * Tracking is stopped before the game is told, so the heartbeat ends even if the game exits
     * inside the callback.
     */
    public void afterExitSDK() {
        BiTrackingUtil.getInstance().close();
        if (getListener() != null) {
            getListener().onExitSuccess(FS_PLATFORM);
        }
    }

    public void afterCallExtMethod(String methodName, boolean isSuccess, Object... params) {
        if (getListener() != null) {
            getListener().onCallExtMethodResult(FS_PLATFORM, methodName, isSuccess, params);
        }
    }

    /**
     * true：FusionPayManagament 先走渠道的 customFsPayLogic
     */
    public void setIsInvadeFsPay(boolean isInvadeFsPay) {
        UsLocalSaveHelper.getInstance().setInvadeFsPay(isInvadeFsPay);
    }

    /**
     * 用 FusionPayManagament 保存的充值参数和角色在聚合服务器下单，订单号 usBillNo 随订单交给 pay
     */
    @Override
    public void fusionSDKPay(final Activity act) {
        // Both values are read once, before the request, so the same objects feed the server order
        // and the later pay call.
        final FsPayParams payParams = UsLocalSaveHelper.getInstance().getCsFsPayParams();
        final GameRoleInfo roleInfo = UsLocalSaveHelper.getInstance().getCsGameRoleInfo();
        FusionSDKApiManager.getInstance().callFusionSDKCreateOrder(act, payParams, roleInfo, new IFusionRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> map) {
                // Order creation failures go to afterPaySDKFailed, so the game sees them as
                // payment failures.
                if (code != 0) {
                    afterPaySDKFailed(code, msg);
                    return;
                }
                // Example: billNo A123 with payMoney 600 gives an order with usBillNo A123 and
                // payMoneyLong 600; the goods fields and cpExt are copied from the request.
                FsOrderInfo orderInfo = new FsOrderInfo();
                orderInfo.setUsBillNo(String.valueOf(map.get("billNo")));
                orderInfo.setGoodsId(payParams.getGoodsId());
                orderInfo.setGoodsName(payParams.getGoodsName());
                orderInfo.setGoodsDesc(payParams.getGoodsDesc());
                orderInfo.setPayMoneyLong(payParams.getPayMoney());
                orderInfo.setCpExt(payParams.getCpExt());
                // Stored before pay runs, so the current order is already available from
                // UsLocalSaveHelper during the channel payment.
                UsLocalSaveHelper.getInstance().setUsOrderInfo(orderInfo);
                // The channel receives the request's ext text under the single key ext of a new
                // JSONObject.
                pay(act, orderInfo, roleInfo, new JSONObject(Collections.singletonMap("ext", payParams.getExt())));
            }
        });
    }

    @Override
    public void setAppActivity(Activity act) {
        this.appActivity = act;
    }

    @Override
    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }

    @Override
    public void switchLogin(Activity act, String platformName) {
        // Switching accounts defaults to a plain login with the same platform name; a channel with
        // its own switch flow overrides this.
        login(act, platformName);
    }

    @Override
    public String getSdkName() {
        // Reads the same mk_sdk_name setting that AdapterManager uses to pick the adapter class.
        return FusionConfigParamsHelper.getInstance().getSDKName();
    }

    /**
     * 渠道扩展配置，与聚合配置在同一文件
     */
    @Override
    public String getExtrasConfig(String key) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    /**
     * By default every call is ignored and no afterCallExtMethod result is reported.
     */
    @Override
    public void callExtMethod(Activity act, String methodName, Object... params) {
    }

    /**
     * 进入游戏时开启心跳
     */
    @Override
    public void submitGameRoleInfo(Activity act, GameRoleInfo roleInfo) {
        // Only the start-game submission sends the enter-game event and starts the heartbeat;
        // other data types have no effect here.
        if (roleInfo.getDataType() == KuRoleInfo.COMMIT_START_GAME) {
            BiTrackingUtil.getInstance().sendLoginToGame(act);
            BiTrackingUtil.getInstance().startBeatTracking(act);
        }
    }

    /** 渠道没有用户中心 */
    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    @Override
    public void showUserCenter(Activity act, boolean isShow) {
    }

    @Override
    public ChannelUserInfo getChannelUserInfo() {
        // Built from the account stored through setSdkUserLoginRet, which afterLoginSDK calls on a
        // successful check.
        ApiLoginAccount account = UsLocalSaveHelper.getInstance().getSdkUserLoginRet();
        return new ChannelUserInfo(account.getUserId(), account.getAccessToken());
    }

    @Override
    public boolean isShowLogoutButton() {
        return false;
    }

    @Override
    public Context attachBaseContext(Context base) {
        // null tells the caller to keep base unchanged.
        return null;
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity act) {
    }

    @Override
    public void onRestart(Activity act) {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onStop(Activity act) {
    }

    /** 关闭心跳 */
    @Override
    public void onDestroy(Activity act) {
        BiTrackingUtil.getInstance().close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
    }
}
