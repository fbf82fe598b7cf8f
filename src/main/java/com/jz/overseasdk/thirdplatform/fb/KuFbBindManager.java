/*
 * Binds a guest account to Facebook: it starts a Facebook login with read permissions and, on
 * success, hands the token data to KuWorkManager to perform the bind. init registers one login
 * callback with the Facebook LoginManager through a CallbackManager. bind4Fb stores the page
 * activity and bind listener in fields that the callback reads later, so init must run before
 * bind4Fb, and onActivityResult must pass results in for the callback to fire. Errors and cancels
 * show a tip, close the loading dialog and clear the stored last-login-type tag.
 */
package com.jz.overseasdk.thirdplatform.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KuFbBindManager extends KuBaseManager {

    private static KuFbBindManager instance;

    /**
     * Static so the CallbackManager from init is still there for onActivityResult; while it is
     * null, activity results are ignored.
     */
    private static CallbackManager callbackManager1;

    private static boolean isInitSuccess = false;

    private static boolean isLoging = false;
    private String mCallExtMethodName = "";
    private static final String PERMISSION = "public_profile";
    private ShareDialog mShareDialog;

    /**
     * Set by bind4Fb and read by the success callback, so a success is handled with the activity
     * from the latest bind4Fb call.
     */
    private static Activity loginPageActivity;

    /**
     * Listener from the latest bind4Fb, passed to doAccountBind4 when login succeeds.
     */
    KuGameBindListener kuGameBindListener1;

    public static KuFbBindManager getInstance() {
        if (instance == null) {
            instance = new KuFbBindManager();
        }
        return instance;
    }

    public KuFbBindManager() {

    }

    @Override
    public String setLogTag() {
        return "FacebookLogin";
    }

    public void init(Activity context) {
        setLoginCallback(context);
    }

    /**
     * Each call creates a new CallbackManager and registers a new callback; the Toasts in onError
     * and onCancel use the activity passed here, not the bind page.
     */
    private void setLoginCallback(Activity activity) {
        callbackManager1 = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager1, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                KuLog.d( "LoginCallback onSuccess1");
                onLoginSuccess(loginPageActivity, loginResult);
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
                KuLog.d("LoginCallback onError");
                // An authorization error also logs out of Facebook before the failure is reported
                // with code 22002.
                if (error instanceof FacebookAuthorizationException) {
                    LoginManager.getInstance().logOut();
                }
                KuLog.d("FB onError:" + error.getMessage());
                onFBLoginResultFail(22002, error.getMessage());
            }

            @Override
            public void onCancel() {
                KuLog.d("LoginCallback onCancel");
                Toast.makeText(activity, "LoginCallback onCancel", Toast.LENGTH_LONG).show();
                // Cancel is reported with code 22001 and a localized message looked up by resource
                // name.
                onFBLoginResultFail(22001,KuUtil.getReflectResString(activity,"ku_msg_bind_cancel"));
            }
        });
    }

    public void bind4Fb(Activity fbLoginPageActivity, KuGameBindListener kuGameBindListener) {



        loginPageActivity = fbLoginPageActivity;

        Log.d("test123123","2");

        kuGameBindListener1 = kuGameBindListener;

        // Asks for email, public_profile and user_friends; the result reaches the registered
        // callback only through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(fbLoginPageActivity, Arrays.asList("email", PERMISSION, "user_friends"));

    }

    private void onLoginSuccess(Activity activity, LoginResult loginResult) {

        // The bind sends the Facebook user id, token and application id in ext, together with the
        // guest user id and a Facebook login token read through KuUtil.
        AccessToken accessToken = loginResult.getAccessToken();
        Map<String, String> ext = new HashMap<String, String>();
        ext.put("accountID", accessToken.getUserId());
        ext.put("token", accessToken.getToken());
        ext.put("applicationId", accessToken.getApplicationId());
        KuWorkManager.getInstance().doAccountBind4(activity,"", KuLoginType.LOGIN_KU_FACEBOOK + "","",KuUtil.getGuestUserId(activity),
                KuUtil.getFacebookLoginToken(activity), ext, false, kuGameBindListener1);
    }

    public void dismissLoadingDialog() {
        LoadingProgressKuDialog.getInstance().disProgressDialog();
    }

    /**
     * Shows the code and message as one tip, for example "22001 " followed by the cancel text, on
     * the game activity from KuLocalSaveManager rather than the bind page.
     */
    public void onFBLoginResultFail(int code, String msg) {
        dismissLoadingDialog();
        KuLog.e("login fail or cancel about FacebookSdk, code: " + code + " msg: " + msg);
        KuUtil.showTip(KuLocalSaveManager.getInstance().getGameActivity(), "" + code + " " + msg);
        KuWorkManager.getInstance().clearLastLoginTypeTag(KuLocalSaveManager.getInstance().getGameActivity());
    }

    private void initAppEventsLogger(Activity activity) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager1 != null) {
            callbackManager1.onActivityResult(requestCode, resultCode, data);
        }

    }
}
