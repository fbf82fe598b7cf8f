/*
 * Handles Twitter login, binding and link sharing through one shared Twitter auth client. init
 * configures the SDK once from config and remembers the activity. login4Tt sends the Twitter
 * credentials to the server login request, then stores the account, marks Twitter as bound and
 * notifies the work manager. bind4Tt sends the same credentials to the work manager's bind call
 * and reports the outcome through the game's bind listener. Both check isInitSuccess first and
 * report an init failure with code 22002. The host must forward activity results to
 * onActivityResult, and sharing opens the tweet composer on the last remembered activity.
 */
package com.jz.overseasdk.thirdplatform.twitter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.net.KuRequestManager;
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
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class KuTwitterLoginShareManager extends KuBaseManager {

    private static KuTwitterLoginShareManager instance;
    public static KuTwitterLoginShareManager getInstance() {
        // Created lazily on the first call without locking.
        if (instance == null) instance = new KuTwitterLoginShareManager();
        return instance;
    }

    private static boolean isLoging = false;             //是否正在登录中
    private static boolean isInitSuccess = false;        //是否初始化成功
    private static final String PERMISSION = "public_profile";

    private static Activity loginPageActivity;
    private String mCallExtMethodName = "";
    TwitterAuthClient mTwitterAuthClient ;



    /********************************* Core *********************************/
    public void init(Activity mActivity) {
        //如果初始化过了 就不在初始化
        if (isInitSuccess) return;
        printDebugLog("init");


        TwitterConfig config = new TwitterConfig.Builder(mActivity)
                .twitterAuthConfig(new TwitterAuthConfig(KuConfigManager.getInstance().getConfigParam("ku_twitter_key"), KuConfigManager.getInstance().getConfigParam("ku_twitter_secret")))
                .build();
        Twitter.initialize(config);
        mTwitterAuthClient = new TwitterAuthClient();

        isInitSuccess = true;
        // The activity is remembered here, and again on each login, so shareLink2 has an activity
        // to show the composer on.
        loginPageActivity=mActivity;
    }

    public void login4Tt(final Activity mActivity) {
        loginPageActivity = mActivity;

        // Without init, mTwitterAuthClient is null, so this guard routes the call to the failure
        // tip instead of calling authorize.
        if (isInitSuccess) {
            mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> twitterSessionResult) {
                    Log.d("test5555", twitterSessionResult.data.getUserName());

                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("accountID", twitterSessionResult.data.getUserId() + "");
                    params.put("accountName", twitterSessionResult.data.getUserName());
                    params.put("token", twitterSessionResult.data.getAuthToken().token);
                    params.put("secret", twitterSessionResult.data.getAuthToken().secret);
                    // The request carries the Twitter credentials under the login type
                    // LOGIN_KU_TWITTER, and both string arguments are left empty.
                    KuRequestManager.getInstance().callLoginRequest(mActivity, "", "", KuLoginType.LOGIN_KU_TWITTER, params, new IKuRequestCallback() {
                        @Override
                        public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> values) {
                            if (code == 0) {
                                String userId = String.valueOf(values.get("userId"));
                                String username = String.valueOf(values.get("username"));
                                // On code 0, values must hold isBind as an Integer, because a
                                // missing value or one of another type throws here.
                                int isBind = (Integer) values.get("isBind");
                                String loginToken = String.valueOf(values.get("loginToken"));
                                // The second argument is the Twitter user id, and the server user
                                // id and username come from the reply.
                                KuUtil.setTwitterAccount(mActivity, userId, twitterSessionResult.data.getUserId() + "", username, loginToken, isBind);
                                // After a successful login, the Twitter bind flag is stored as "1"
                                // before the work manager is told.
                                KuUtil.setTwitterBind(mActivity, "1");
                                KuWorkManager.getInstance().onLoginSuccess(mActivity, KuLoginType.LOGIN_KU_TWITTER, values);
                            } else {
                                KuUtil.showTip(mActivity, msg);
                            }
                        }
                    });
                }

                @Override
                public void failure(TwitterException e) {
                    Log.d("test5555e", e.getMessage());
                    e.printStackTrace();
                    // Any authorization failure, including a user cancel, is reported with code
                    // 22002 and the SDK message.
                    onFBLoginResultFail(22002, e.getMessage());
                }
            });
        } else {
            KuLog.e("The FacebookSdk has not been initialized");
            // The tip text is read by name from the app's string resources.
            onFBLoginResultFail(22002, KuUtil.getReflectResString(mActivity, "ku_msg_login_init_failed"));
        }

    }
    /**
     * Runs the same authorize flow as login4Tt, but the result goes to the bind call, and every
     * outcome is reported to gameBindListener, which must not be null.
     */
    public void bind4Tt(final Activity mActivity, final KuGameBindListener gameBindListener) {


        Log.d("test5555", "1");
        if (isInitSuccess) {
            mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> twitterSessionResult) {
                    Log.d("test5555", twitterSessionResult.data.getUserName());

                    HashMap params = new HashMap();
                    params.put("accountID", twitterSessionResult.data.getUserId() + "");
                    params.put("accountName", twitterSessionResult.data.getUserName());
                    params.put("token", twitterSessionResult.data.getAuthToken().token);
                    params.put("secret", twitterSessionResult.data.getAuthToken().secret);
                    // The bind uses the stored guest user id and Facebook login token as the
                    // current account, and the listener is passed on so the bind call can report
                    // success or failure.
                    KuWorkManager.getInstance().doAccountBind4(mActivity, "", KuLoginType.LOGIN_KU_TWITTER + "", "", KuUtil.getGuestUserId(mActivity), KuUtil.getFacebookLoginToken(mActivity), params, false, gameBindListener);
                }

                @Override
                public void failure(TwitterException e) {
                    Log.d("test5555e", e.getMessage());
                    e.printStackTrace();
                    // A failed authorize tells only the listener, with false, and shows no tip.
                    gameBindListener.onBindFailed(false);
                }
            });
        } else {
            KuLog.e("The TwitterSDK has not been initialized");
            Log.d("test5555e", "2");
            onFBLoginResultFail(22002, KuUtil.getReflectResString(mActivity, "ku_msg_login_init_failed"));
            // When the SDK is not initialized, both the tip and the listener are told.
            gameBindListener.onBindFailed(false);
        }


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
        // The tip appears on the stored game activity, as the code followed by the message, for
        // example "22002 " followed by the SDK error text.
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), code + " " + msg);

        KuWorkManager.getInstance().clearLastLoginTypeTag(KuLocalSaveManager.getInstance().getGameActivity());
    }

    /********************************* Share Link *********************************/

    public void shareLink(Activity mActivity,String shareUrl,String des) {

        // The URL and text come straight from the caller, with no server request.
        shareLink2(shareUrl,des);

    }
    private void shareLink2(String shareurl,String s){
        try {
            Log.d("test", "sss");
            // Uses the activity saved by init or login4Tt, so one of them must have run first, or
            // the builder gets a null context.
            new TweetComposer.Builder(loginPageActivity)
                    .text(s)
                    .url(new URL(shareurl))
                    .show();
        } catch (MalformedURLException e) {
            Log.d("test", e.getMessage());
        }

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
