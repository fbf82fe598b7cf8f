/*
 * Binds a Twitter account to the current guest account. init configures the Twitter SDK once with
 * the key and secret from config and creates the auth client. login4Tt authorizes and hands the
 * Twitter id, name, token and secret to the work manager's bind call, along with the stored guest
 * id and Facebook login token. The host must forward activity results to onActivityResult so that
 * the authorize callback fires. A failed authorize dismisses the loading dialog, shows a tip with
 * code 22002 and clears the last-login-type tag. shareLink fetches a share URL and description
 * from the server and passes them to an empty method.
 */
package com.jz.overseasdk.thirdplatform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.HashMap;
import java.util.Map;

public class KuTwitterBindManager extends KuBaseManager {

    private static KuTwitterBindManager instance;
    public static KuTwitterBindManager getInstance() {
        // Created lazily on the first call without locking.
        if (instance == null) instance = new KuTwitterBindManager();
        return instance;
    }

    /**
     * These flags are static, so they keep their values across the whole process rather than per
     * instance.
     */
    private static boolean isLoging = false;             //是否正在登录中
    private static boolean isInitSuccess = false;        //是否初始化成功
    private static final String PERMISSION = "public_profile";

    private static Activity loginPageActivity;
    private String mCallExtMethodName = "";
    /**
     * Stays null until init runs, and both login4Tt and onActivityResult use it.
     */
    TwitterAuthClient mTwitterAuthClient ;



    /********************************* Core *********************************/
    public void init(Activity mActivity) {
        //如果初始化过了 就不在初始化
        if (isInitSuccess) return;
        // The flag is set only after the client is built, so an exception during setup leaves it
        // false and the next init call tries again.
        printDebugLog("init");


        TwitterConfig config = new TwitterConfig.Builder(mActivity)
                .twitterAuthConfig(new TwitterAuthConfig(KuConfigManager.getInstance().getConfigParam("ku_twitter_key"), KuConfigManager.getInstance().getConfigParam("ku_twitter_secret")))
                .build();
        // Twitter must be initialized before TwitterAuthClient is built, because the client reads
        // the initialized Twitter core.
        Twitter.initialize(config);
        mTwitterAuthClient = new TwitterAuthClient();

        isInitSuccess = true;
    }
    /**
     * There is no initialization check here, so init must have run first or the authorize call
     * below fails on a null client.
     */
    public void login4Tt(final Activity mActivity) {
        loginPageActivity = mActivity;

        mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                Log.d("test5555",twitterSessionResult.data.getUserName());

                HashMap params = new HashMap();
                // The numeric Twitter user id becomes a string by concatenation, for example 12345
                // becomes "12345".
                params.put("accountID", twitterSessionResult.data.getUserId()+"");
                params.put("accountName", twitterSessionResult.data.getUserName());
                params.put("token", twitterSessionResult.data.getAuthToken().token);
                params.put("secret", twitterSessionResult.data.getAuthToken().secret);
                // The bind sends the guest user id and the stored Facebook login token as the
                // current account, and the Twitter credentials in params.
                KuWorkManager.getInstance().doAccountBind3(mActivity, "", KuLoginType.LOGIN_KU_TWITTER + "", "", KuUtil.getGuestUserId(mActivity), KuUtil.getFacebookLoginToken(mActivity), params, false);
            }

            @Override
            public void failure(TwitterException e) {
                Log.d("test5555e",e.getMessage());
                e.printStackTrace();
                // A bind authorization failure is reported through the login-failure path with
                // code 22002.
                onFBLoginResultFail(22002, e.getMessage());
            }
        });
    }



    public void dismissLoadingDialog() {
        LoadingProgressKuDialog.getInstance().disProgressDialog();
    }

    /**
     * 登录失败回调
     */
    public void onFBLoginResultFail(int code, String msg) {
        // The dialog is dismissed first, so the tip is not hidden behind it.
        dismissLoadingDialog();

        KuLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        // The tip appears on the stored game activity rather than on the caller's activity, as the
        // code followed by the message, for example "22002 " followed by the SDK error text.
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);

        // The stored last login type is cleared after a failure.
        KuWorkManager.getInstance().clearLastLoginTypeTag(KuLocalSaveManager.getInstance().getGameActivity());
    }

    /********************************* Share Link *********************************/

    public void shareLink(Activity mActivity) {
        KuWorkManager.getInstance().doShareFaceBook(mActivity, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int status, String msg, Map<String, Object> values) {
                // Status 0 means the server returned share data, and String.valueOf turns a
                // missing key into the text "null".
                if (status == 0) {
                    String shareUrl = String.valueOf(values.get("share_url"));
                    String des = String.valueOf(values.get("des"));
                    shareLink2(shareUrl,des);
                } else {
                    KuLog.d("分享失败-msg:" + msg);
                }
            }
        });
    }
    /**
     * Empty, so the fetched URL and description are currently dropped.
     */
    private void shareLink2(String shareurl,String s){

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs init to have run, and must receive every activity result so that the Twitter SDK
        // can finish a pending authorize.
        mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);

    }

    /********************************* BIND core *********************************/
    private void initAppEventsLogger(Activity mActivity) {
    }

    private void setLoginCallback(Activity mActivity) {
    }

    private void setShareCallback(Activity mActivity) {

    }







    /********************************* share msg *********************************/
    public void sharePhoto(Activity mActivity, String imgPath) {

    }
    @Override
    public String setLogTag() {
        // The log tag is "FacebookLogin" even though this manager handles Twitter.
        return "FacebookLogin";
    }
}
