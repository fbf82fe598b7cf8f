/*
 * Signs a player in with a Google account and turns that into an SDK login. init builds one static
 * GoogleSignInClient that requests email and an ID token from the ku_google_idtoken config value,
 * and login4Google launches the sign-in screen with request code 9001 only after init. The host
 * activity forwards the result to onActivityResult, whose account data goes to
 * KuRequestManager.callLoginRequest. A zero code saves the returned user and marks Google as bound
 * before notifying KuWorkManager, while any other code or an ApiException shows a tip. signOut,
 * revokeAccess and googleLogout end the Google session.
 */
package com.jz.overseasdk.thirdplatform.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.net.KuRequestManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.HashMap;
import java.util.Map;

//谷歌Google登录
public class KuGoogleLoginManager extends KuBaseManager {

    /**
     * onActivityResult does not check this code, so the caller must forward only results for 9001;
     * the bind manager uses 9002.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Static and null until init; signOut and googleLogout check for null, revokeAccess does not.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    private static KuGoogleLoginManager instance;
    private static boolean mInitSuccess;

    public static KuGoogleLoginManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleLoginManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(KuConfigManager.getInstance().getConfigParam("ku_google_idtoken"))
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        Log.d("googlelooo", mGoogleSignInClient.toString());
        mInitSuccess = true;
    }

    /**
     * Does nothing if init has not run, and gives the user no message.
     */
    public void login4Google(final Activity activity) {
        if (mInitSuccess) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    private void onLoginSuccess(Activity activity, GoogleSignInAccount account) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("accountID", account.getId());
        extra.put("accountName", account.getDisplayName());//昵称
        extra.put("token", account.getIdToken());//idtoken
        // Sends the account ID, display name and ID token in extra with empty first string
        // arguments; the callback decides success by the code alone.
        KuRequestManager.getInstance().callLoginRequest(activity, "", "", KuLoginType.LOGIN_KU_GOOGLE, extra, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> extraData) {
                if (code == 0) {
                    // String.valueOf turns a missing key into the text "null" rather than failing.
                    String bindUserId = String.valueOf(extraData.get("userId"));
                    String userName = String.valueOf(extraData.get("username"));
                    // Unboxing cast: a missing isBind throws NullPointerException and a
                    // non-Integer value throws ClassCastException, and the callback does not catch
                    // either.
                    int isBind = (int) extraData.get("isBind");
                    String loginToken = String.valueOf(extraData.get("loginToken"));
                    // The account and the bind flag are stored before KuWorkManager is told of the
                    // login, so both are already set when it runs.
                    KuUtil.setGoogleAccount(activity, bindUserId, account.getId(), userName, loginToken, isBind);
                    KuUtil.setGoogleBind(activity, "1");
                    KuWorkManager.getInstance().onLoginSuccess(activity, KuLoginType.LOGIN_KU_GOOGLE, extraData);
                } else {
                    // A non-zero code shows msg and reports nothing to KuWorkManager.
                    KuUtil.showTip(activity, msg);
                }
            }
        });
    }

    private void onLoginFailed(Activity activity, int errorCode, String errorMsg) {
        dismissLoadingDialog();
        KuLog.e("login fail or cancel about Google Play, code: " + errorCode + " msg: " + errorMsg);
        KuUtil.showTip(activity, errorMsg);
    }

    public void onActivityResult(Activity activity, Intent data) {
        // Results arriving before init are ignored.
        if (mInitSuccess) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(activity, task);
        }
    }

    private void handleSignInResult(final Activity activity, Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            onLoginSuccess(activity, account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.d("googlelogintest", e.getLocalizedMessage());
            KuLog.w("signInResult:failed code=" + e.getStatusCode());
            // For example, status 10 yields the tip "SignInResult: Failed code= 10", logged with
            // error code 22002.
            onLoginFailed(activity, 22002, "SignInResult: Failed code= " + e.getStatusCode());
        }
    }

    public void signOut(Activity activity) {
        // Skips the call on devices without the Play Store package.
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            KuLog.d("当前设备没有安装谷歌环境，暂时不调用google signOut 接口");
            return;
        }
        try {
            if (null != mGoogleSignInClient) {
                mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onLogoutSuccess();
                    }
                });
            }
        } catch (Throwable e) {

        }
    }

    public void revokeAccess(Activity activity) {
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            KuLog.d("当前设备没有安装谷歌环境，暂时不调用google revokeAccess 接口");
            return;
        }
        // Requires init first, because the client is used here without a null check.
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onLogoutSuccess();
            }
        });
    }

    /**
     * Empty, so the sign-out and revoke callbacks have no effect.
     */
    private void onLogoutSuccess() {

    }


    public static void dismissLoadingDialog() {
        LoadingProgressKuDialog.getInstance().disProgressDialog();
    }

    // Signs out of the Google account without checking for the Play Store
    public void googleLogout(Activity activity) {
        try {
            if (null != mGoogleSignInClient) {
                // The completion listener is empty, so the outcome of the sign-out is not
                // observed.
                mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                    }
                });
            }
        } catch (Throwable e) {
            // Failures are printed and logged through printDebugLog rather than passed to the
            // caller.
            e.printStackTrace();
            printDebugLog("googleLogout ---> " + e.getMessage());
        }
    }

    @Override
    public String setLogTag() {
        return "GoogleLogin";
    }
}
