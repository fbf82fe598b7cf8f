/*
 * Declares what the game calls on the fusion layer. The action methods (init, login, logout, pay,
 * exit and the reporting and display calls) take the current Activity, and init is where the
 * FusionSDKListener that receives outcomes is supplied. The getters take no Activity and return
 * configuration, channel user data, UI flags and the Application.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbelix.fusionsdk.entity.ChannelUserInfo;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

/**
 * 游戏调用的聚合SDK接口
 */
public interface IFusionSDK {
    void init(Activity activity, FsInitParams fsInitParams, FusionSDKListener usListener);

    void login(Activity activity);

    void logout(Activity activity);

    void pay(Activity activity, FsPayParams fsPayParams);

    void exit(Activity activity);

    String getSdkName();

    String getExtrasConfig(String key);

    void submitGameData(Activity activity, String roleInfoName, String extraData);

    void showFloatView(Activity activity, boolean isShow);

    void reportExceptionData(Activity activity, String tag, String message, String stacktrace);

    void reportExceptionUserData(Activity activity, String uid, String rid);

    /**
     * Deprecated, so callers get a compiler warning; it still takes an event name and extra data.
     */
    @Deprecated
    void sendBiData(Activity activity, String abilityEventName, String extraData);

    boolean isShowUserCenter();

    void showUserCenter(Activity activity, boolean isShow);

    ChannelUserInfo getChannelUserInfo();

    boolean isShowLogoutButton();

    Application getApplication();

    Context getApplicationContext();
}
