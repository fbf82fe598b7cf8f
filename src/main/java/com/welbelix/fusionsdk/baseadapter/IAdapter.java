/*
 * Defines what each channel adapter provides: activity and orientation setup, account calls,
 * optional exit and user-center behavior, and role submission. It also covers the payment steps
 * customFsPayLogic, fusionSDKPay and pay, which per their comments run in that order. Lifecycle
 * callbacks come from IFusionActivitySDK.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

/**
 * 渠道适配器：聚合层的每个调用都转给当前渠道的适配器
 */
public interface IAdapter extends IFusionActivitySDK {
    void setAppActivity(Activity act);

    void setIsLandScape(boolean isLandScape);

    void initSDK(Activity act);

    void login(Activity act, String platformName);

    /** 登出后再次登录（切换账号） */
    void switchLogin(Activity act, String platformName);

    void logout(Activity act);

    void exit(Activity act);

    boolean isShowExitDialog();

    boolean isSupportMethod(String methodName);

    String getSdkName();

    void callExtMethod(Activity act, String methodName, Object... params);

    /**
     * Reads a channel-specific setting by key; BaseAdapter returns null for keys that are missing.
     */
    String getExtrasConfig(String key);

    void submitGameRoleInfo(Activity act, GameRoleInfo roleInfo);

    void showFloatView(Activity act, boolean isShow);

    boolean isShowUserCenter();

    void showUserCenter(Activity act, boolean isShow);

    ChannelUserInfo getChannelUserInfo();

    boolean isShowLogoutButton();

    /** 返回 null 表示沿用 base */
    Context attachBaseContext(Context base);

    /** 用聚合订单调起渠道支付 */
    void pay(Activity act, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject payParams);

    /** 渠道自定义支付逻辑，之后调用 fusionSDKPay */
    void customFsPayLogic(Activity act);

    /** 聚合支付：向聚合服务器下单，再 pay */
    void fusionSDKPay(Activity act);
}
