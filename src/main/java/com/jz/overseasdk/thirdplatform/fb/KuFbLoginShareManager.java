/*
 * Wraps the Facebook SDK for sign-in, account binding and link or photo sharing behind one lazily
 * created instance. init must run first: it starts the SDK, creates the single CallbackManager,
 * and registers both the login and the share callbacks on it. The host activity must then pass its
 * results through onActivityResult so those callbacks fire. login4Fb and bind4Fb open the same
 * Facebook permission screen and differ in the static isBind flag, which onLoginSuccess reads to
 * choose between the account server login request and the bind request. Login failures go to
 * onFBLoginResultFail, which closes the loading dialog, shows the code and message, and clears the
 * saved last login type.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.net.KuRequestManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KuFbLoginShareManager extends KuBaseManager {

    private static final String PERMISSION = "public_profile";
    /**
     * Shared by the login and share callbacks and created in init; it stays null before then, so
     * onActivityResult ignores results that arrive earlier.
     */
    private static CallbackManager callbackManager;
    /**
     * Set only from the SDK's initialization callback, so it can still be false right after init
     * returns; login4Fb checks it, and init returns at once when it is true.
     */
    private static boolean isInitSuccess = false;
    private ShareDialog mShareDialog;
    /**
     * Name of the share operation in progress, set by shareLink2 or sharePhoto just before the
     * dialog opens and passed back on share success so the receiver can tell which request
     * finished.
     */
    private String mCallExtMethodName = "";
    private static AppEventsLogger logger;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static KuFbLoginShareManager getInstance() {

        if (instance == null) {
            instance = new KuFbLoginShareManager();
        }
        return instance;
    }

    private static KuFbLoginShareManager instance;

    public void init(final Activity activity) {
        if (isInitSuccess) return;
        printDebugLog("init");
        //初始化
        FacebookSdk.sdkInitialize(activity, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                KuLog.d("FacebookSdk 初始化成功");

                isInitSuccess = true;
            }
        });
        AppEventsLogger.activateApp(activity.getApplication());
        callbackManager = CallbackManager.Factory.create();
        // Both registrations need callbackManager, so it is created first; setShareCallback also
        // builds the ShareDialog bound to this activity, which every later share reuses.
        setLoginCallback(activity);
        setShareCallback(activity);

        initAppEventsLogger(activity);
    }
    private void initAppEventsLogger(Activity activity) {
        logger = AppEventsLogger.newLogger(activity);
    }

    public void fbonresume(Application application) {
        AppEventsLogger.activateApp(application);//应用事件开始
    }

    private void setLoginCallback(final Activity activity) {

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        //请求账号服务器
                        KuLog.d("LoginCallback onSuccess");
                        // Uses the activity saved by login4Fb or bind4Fb rather than the one given
                        // to init, so the result is handled against the screen that started the
                        // login.
                        onLoginSuccess(loginPageActivity,loginResult);
                    }

                    @Override
                    public void onCancel() {
                        KuLog.d("LoginCallback onCancel");
                        // 22001 marks a user cancel; SDK errors and a login attempt before
                        // initialization both use 22002.
                        onFBLoginResultFail(22001,
                                KuUtil.getReflectResString(activity, "ku_msg_login_cancel"));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        KuLog.d("LoginCallback onError");
                        // An authorization failure also logs out, so the next attempt does not
                        // start from the rejected Facebook session.
                        if (exception instanceof FacebookAuthorizationException){
                            LoginManager.getInstance().logOut();
                        }
                        KuLog.d("FB onError:" +  exception.getMessage());

                        onFBLoginResultFail(22002, exception.getMessage());
                    }
                });
    }

    private void setShareCallback(Activity activity) {
        mShareDialog = new ShareDialog(activity);
        // Callback registration
        mShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                KuLog.d("ShareCallback onSuccess");
                // Only success is passed on; cancel and error are just logged, so whoever started
                // the share receives no result for those cases.
                KuWorkManager.getInstance().onFacebookShareCallback(mCallExtMethodName, true, result.toString());
            }

            @Override
            public void onCancel() {
                KuLog.d("ShareCallback onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                KuLog.d("ShareCallback onError");
                if (error != null) {
                    KuLog.d(error.getMessage());
                }
            }
        });
    }

    /**
     * Asks for email, public_profile and user_friends; the outcome arrives later through the login
     * callback, once onActivityResult forwards the activity result.
     */
    public void login4Fb(Activity activity) {
        loginPageActivity=activity;
        // Clearing isBind makes onLoginSuccess run the server login instead of a bind left over
        // from an earlier bind4Fb call.
        isBind=false;
        if (isInitSuccess){
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile", "user_friends"));
        }else {
            KuLog.e("The FacebookSdk has not been initialized");
            onFBLoginResultFail(22002,
                    KuUtil.getReflectResString(activity, "ku_msg_login_init_failed"));
        }
    }

    private static boolean isLoging = false;
    private static boolean isBind=false;
    private static Activity loginPageActivity;
    private void onLoginSuccess(final Activity activity, LoginResult loginResult) {
        final AccessToken accessToken = loginResult.getAccessToken();

        // The account server receives the Facebook user id, the access token and the app id under
        // these three keys.
        final Map<String, String> codeMap = new HashMap<String, String>();
        codeMap.put("accountID", accessToken.getUserId());
        codeMap.put("token", accessToken.getToken());
        codeMap.put("applicationId", accessToken.getApplicationId());

        if (isBind){
            // Binding sends the Facebook data together with the stored guest user id and saved
            // Facebook login token, and reports through the listener given to bind4Fb.
            KuWorkManager.getInstance().doAccountBind4(activity,"",KuLoginType.LOGIN_KU_FACEBOOK+"","",KuUtil.getGuestUserId(activity),KuUtil.getFacebookLoginToken(activity),codeMap,false,kuGameBindListener);
        }else {
            KuRequestManager.getInstance().callLoginRequest(activity, "", "",
                    KuLoginType.LOGIN_KU_FACEBOOK, codeMap, new IKuRequestCallback() {
                        @Override
                        public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> datas) {
                            // Code 0 is success; datas must then hold an Integer under isBind,
                            // because the cast fails on null or on another type.
                            if (code == 0){
                                String userId = String.valueOf(datas.get("userId"));
                                String username = String.valueOf(datas.get("username"));
                                int isBind = (int) datas.get("isBind");
                                String loginToken = String.valueOf(datas.get("loginToken"));
                                // Saves the server user id, name, login token and bind state
                                // alongside the Facebook user id, then sets the Facebook bind
                                // marker to 1 before reporting the login.
                                KuUtil.setFacebookAccount(activity, userId, accessToken.getUserId(), username, loginToken, isBind);
                                KuUtil.setFacebookBind(activity, "1");
                                KuWorkManager.getInstance().onLoginSuccess(activity,KuLoginType.LOGIN_KU_FACEBOOK, datas);
                            }else{
                                KuUtil.showTip(activity, msg);
                            }
                        }
                    });
        }
    }

    public void dismissLoadingDialog() {
        LoadingProgressKuDialog.getInstance().disProgressDialog();
    }


    KuGameBindListener kuGameBindListener;
    /**
     * The tip is shown on the game activity held by the local save manager, not on the login
     * screen, and the last login type is cleared so a failed Facebook attempt is not kept as the
     * remembered login type.
     */
    public void onFBLoginResultFail(int code, String msg) {
        dismissLoadingDialog();
        KuLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(),code + " " + msg);
        KuWorkManager.getInstance().clearLastLoginTypeTag(KuLocalSaveManager.getInstance().getGameActivity());
    }

    public void shareLink(Activity activity, String linkURL, String shareQuote) {
        shareLink2(linkURL, shareQuote);
    }

    private void shareLink2(String linkURL, String shareQuote) {
        // Set before show so the success callback reports this operation.
        mCallExtMethodName = KuExtMethodInfo.SHARE_LINK_2_FACEBOOK;
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(linkURL))
                .setQuote(shareQuote)
                .build();
        mShareDialog.show(content);
    }


    public void sharePhoto(Activity activity, String picUrl) {
        mCallExtMethodName = KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK;
        // picUrl is read as a local file path; decodeFile returns null when the file cannot be
        // decoded.
        Bitmap photo = BitmapFactory.decodeFile(picUrl);
        SharePhoto newPhoto = new SharePhoto.Builder()
                .setBitmap(photo)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(newPhoto)
                .build();
        // When the dialog cannot show photo content, nothing is shared and only a log line with
        // the token state is written; no callback follows.
        if (mShareDialog.canShow(content)) {
            mShareDialog.show(content);
        } else {
            KuLog.d("无法分享,没有登录态" + AccessToken.isCurrentAccessTokenActive() + ",重新拉起登录");
        }
    }


    public void bind4Fb(Activity activity, KuGameBindListener gameBindListener ){
        loginPageActivity=activity;
        Log.d("test123123","2");
        // Setting isBind routes the coming login result to the bind request in onLoginSuccess; the
        // listener is kept in a field until that result arrives.
        isBind=true;
        kuGameBindListener=gameBindListener;
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile", "user_friends"));
    }

    /**
     * Must be called from the host activity's onActivityResult; without it neither the login
     * callback nor the share callback fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null){
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String setLogTag() {
        return "FacebookLogin";
    }

    public void facebookLogout() {
        try {
            // Logs out only when a current token exists and has not expired; any error during the
            // check or logout is caught and logged.
            boolean isLogin = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
            if (isLogin) {
                LoginManager.getInstance().logOut();
            }
        } catch (Throwable tt) {
            printDebugLog("facebookLogout -- > " + tt.getMessage());
            tt.printStackTrace();
        }
    }
}
