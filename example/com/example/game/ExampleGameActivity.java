/*
 * Acts as both the caller and the listener of the FusionSDK singleton. onCreate hands the SDK the
 * init params and this activity as listener, then forwards onCreate itself; each later lifecycle
 * override calls super first and then the SDK method of the same name. The public methods are the
 * game-side entry points that ExamplePlayer drives by step name. Every outcome comes back
 * asynchronously through the FusionSDKListener overrides, which only print what they receive.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import java.util.Arrays;

/**
 * The example game's one Activity: it does the game's part and no more. It inits the SDK in
 * onCreate, forwards its lifecycle and results to it, offers the calls a game makes, and prints
 * every result the SDK reports.
 */
public class ExampleGameActivity extends Activity implements FusionSDKListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes before the forwarded onCreate, so the SDK has the params and this activity as
        // listener by the time it sees the first lifecycle call; results of every later call
        // arrive on the on... methods below.
        FsInitParams params = new FsInitParams();
        params.showErrTip = true;
        FusionSDK.getInstance().init(this, params, this);
        FusionSDK.getInstance().onCreate(this, savedInstanceState);
    }

    public void login() {
        FusionSDK.getInstance().login(this);
    }

    public void logout() {
        FusionSDK.getInstance().logout(this);
    }

    /** Buys one item of the store's product goodsId (payMoney in cents). */
    public void pay(String goodsId, long payMoney) {
        // goodsId doubles as the name and the description, and payMoney goes through unchanged, so
        // pay("gold", 99) asks for 99 cents of item gold.
        FsPayParams params = new FsPayParams();
        params.setGoodsId(goodsId);
        params.setGoodsName(goodsId);
        params.setGoodsDesc(goodsId);
        params.setPayMoney(payMoney);
        // The game's order id is "game-" followed by the current time in milliseconds, so pay
        // calls made in different milliseconds get different ids.
        params.setCpOrderId("game-" + System.currentTimeMillis());
        params.setCpExt("");
        // For goodsId gold the ext text is {"appleProductid":"gold","isSub":"0"}; goodsId is
        // inserted as is, and isSub is always "0".
        params.setExt("{\"appleProductid\":\"" + goodsId + "\",\"isSub\":\"0\"}");
        FusionSDK.getInstance().pay(this, params);
    }

    public void submitGameData(String roleJson) {
        // The role JSON text goes through untouched, with an empty string as the third argument.
        FusionSDK.getInstance().submitGameData(this, roleJson, "");
    }

    public void callExtMethod(String name, Object... args) {
        // args reaches the SDK as the same array; ExamplePlayer fills it with Strings split at
        // semicolons.
        FusionSDK.getInstance().callExtMethod(this, name, args);
    }

    public void exit() {
        FusionSDK.getInstance().exit(this);
    }

    @Override
    protected void onStart() {
        // Every lifecycle override from here down calls super before the SDK, so the SDK sees each
        // callback after the activity has handled it.
        super.onStart();
        FusionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FusionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FusionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FusionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FusionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FusionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Bundle is passed here, with no activity; the SDK writes into the same outState
        // the activity saves.
        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FusionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FusionSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Activity.onBackPressed finishes the activity by default, so the SDK is told after the
        // finish has been requested.
        super.onBackPressed();
        FusionSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FusionSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    // ------------------------------------------------------------ what the game hears

    private static void heard(String what) {
        // Every listener callback ends here; the "[game heard]" prefix sets these lines apart from
        // ExamplePlayer's own lines in the shared output.
        System.out.println("[game heard] " + what);
    }

    @Override
    public void onInitSuccess(int platform, String msg) {
        heard("onInitSuccess(" + platform + ", " + msg + ")");
    }

    @Override
    public void onInitFailed(int platform, int errCode, String errMsg) {
        heard("onInitFailed(" + platform + ", " + errCode + ", " + errMsg + ")");
    }

    @Override
    public void onLoginSuccess(int platform, ApiLoginAccount account) {
        // Only the userId and accountName of the account are printed.
        heard("onLoginSuccess(" + platform + ", userId=" + account.getUserId() + ", accountName="
                + account.getAccountName() + ")");
    }

    @Override
    public void onLoginFailed(int platform, int errCode, String errMsg) {
        heard("onLoginFailed(" + platform + ", " + errCode + ", " + errMsg + ")");
    }

    @Override
    public void onLogoutSuccess(int platform) {
        heard("onLogoutSuccess(" + platform + ")");
    }

    @Override
    public void onLogoutFailed(int platform, int errCode, String errMsg) {
        heard("onLogoutFailed(" + platform + ", " + errCode + ", " + errMsg + ")");
    }

    @Override
    public void onPaySuccess(int platform) {
        heard("onPaySuccess(" + platform + ")");
    }

    @Override
    public void onPayFailed(int platform, int errCode, String errMsg) {
        heard("onPayFailed(" + platform + ", " + errCode + ", " + errMsg + ")");
    }

    @Override
    public void onExitSuccess(int platform) {
        heard("onExitSuccess(" + platform + ")");
    }

    @Override
    public void onCallExtMethodResult(int platform, String methodName, boolean isSuccess, Object... params) {
        // deepToString also opens nested arrays, so params ("a", {"b","c"}) prints [a, [b, c]].
        heard("onCallExtMethodResult(" + platform + ", " + methodName + ", " + isSuccess + ", "
                + Arrays.deepToString(params) + ")");
    }
}
