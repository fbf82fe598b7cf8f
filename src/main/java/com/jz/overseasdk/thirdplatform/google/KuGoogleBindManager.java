/*
 * Binds a Google account to the current guest user through Google Sign-In. init builds one static
 * GoogleSignInClient that asks for email and an ID token using the ku_google_idtoken config value,
 * and login4Google keeps the bind listener and starts the sign-in screen with request code 9002.
 * The host activity forwards the result to onActivityResult, which reads the account and passes
 * its ID, display name and ID token to KuWorkManager.doAccountBind4. On ApiException it instead
 * dismisses the loading dialog and shows a tip. init must run before login4Google, signOut or
 * revokeAccess, since they use the client without a null check.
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
import com.jz.overseasdk.dialog.LoadingProgressKuDialog;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;

import java.util.HashMap;

//谷歌Google绑定
public class KuGoogleBindManager extends KuBaseManager {


    /**
     * onActivityResult does not check the request code, so the caller must send only results for
     * 9002 here; the login manager uses 9001.
     */
    public static final int RC_SIGN_IN = 9002;
    /**
     * Static, so every caller shares one client; it stays null until init runs.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    private static KuGoogleBindManager instance;
    private static boolean mInitSuccess;
    /**
     * Replaced on each login4Google call, so only the most recent listener is handed to the bind
     * request.
     */
    KuGameBindListener kuGameBindListener1;

    public static KuGoogleBindManager getInstance() {
        if (instance == null) {
            instance = new KuGoogleBindManager();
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
        mInitSuccess = true;
    }

    public void login4Google(final Activity activity, KuGameBindListener kuGameBindListener) {
        Log.d("google123", "111");
        // The flag is set here as well as in init, so onActivityResult handles the result after
        // any login4Google call.
        mInitSuccess = true;
        this.kuGameBindListener1 = kuGameBindListener;
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void onLoginSuccess(Activity activity, GoogleSignInAccount account) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("accountID", account.getId());
        extra.put("accountName", account.getDisplayName());//昵称
        extra.put("token", account.getIdToken());//idtoken

        // Binds against the guest user id and the saved Google login token read from KuUtil, with
        // the account ID, display name and ID token carried in extra.
        KuWorkManager.getInstance().doAccountBind4(activity, "",
                KuLoginType.LOGIN_KU_GOOGLE + "", "", KuUtil.getGuestUserId(activity), KuUtil.getGoogleLoginToken(activity), extra, false, kuGameBindListener1);
    }

    private void onLoginFailed(Activity activity, int errorCode, String errorMsg) {
        dismissLoadingDialog();
        KuLog.e("login fail or cancel about Google Play, code: " + errorCode + " msg: " + errorMsg);
        KuUtil.showTip(activity, errorMsg);
    }

    public void onActivityResult(Activity activity, Intent data) {
        // Results arriving before init or login4Google are ignored.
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
            // The tip carries the status code; for example status 7 yields "Error msg:Binding
            // failed Error code:7", logged with error code 22002.
            onLoginFailed(activity, 22002, "Error msg:Binding failed Error code:" + e.getStatusCode());
        }
    }

    public void signOut(Activity activity) {
        // Skips the call on devices without the Play Store package.
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            KuLog.d("当前设备没有安装谷歌环境，暂时不调用google signOut 接口");
            return;
        }
        // The listener is tied to the activity's lifecycle, and onLogoutSuccess is empty, so
        // completion has no further effect.
        mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onLogoutSuccess();
            }
        });
    }

    public void revokeAccess(Activity activity) {
        if (!KuUtil.hasInstallApk(activity, "com.android.vending")) {
            KuLog.d("当前设备没有安装谷歌环境，暂时不调用google revokeAccess 接口");
            return;
        }
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                onLogoutSuccess();
            }
        });
    }

    private void onLogoutSuccess() {

    }


    public static void dismissLoadingDialog() {
        LoadingProgressKuDialog.getInstance().disProgressDialog();
    }


    @Override
    public String setLogTag() {
        return "GoogleLogin";
    }
}
