/*
 * Base class for SDK work. Subclasses implement the game-facing operations such as init, login,
 * pay, exit and role submission. Each IKuActivity lifecycle callback here is an empty default that
 * a subclass overrides only for the events it needs.
 */
package com.jz.overseasdk.work;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jz.overseasdk.callback.IKuActivity;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;

/**
 * SDK 业务实现的基类：游戏接口由子类实现，生命周期默认不处理
 */
public abstract class KuBaseWork implements IKuActivity {

    public abstract void initSDK(Activity context);

    /**
     * isLogout is a boxed Boolean, so implementations may receive null as well as true or false.
     */
    public abstract void login(Activity context, Boolean isLogout);

    public abstract void logout(Activity context);

    public abstract void pay(Activity context, KuPayInfo payInfo, KuRoleInfo roleInfo);

    public abstract void exit(Activity context);

    public abstract void submitGameRoleInfo(Activity context, KuRoleInfo roleInfo);

    public abstract void showFloatView(Activity context, boolean isShow);

    public abstract boolean isSupportMethod(String functionName);

    /**
     * The extra arguments arrive as a varargs array whose meaning depends on methodName.
     */
    public abstract void callExtMethod(Activity context, String methodName, Object... arg);

    public abstract void reportAction(Activity context, int action, String parm1, String parm2);

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Unlike most callbacks here, onSaveInstanceState, onNewIntent, onConfigurationChanged and
     * onBackPressed receive no Activity, so an implementation that needs one must keep it from an
     * earlier call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}
