/*
 * Signs the user in with LINE and exchanges the result for a game-server session. login4Line
 * starts the LINE login screen with the channel id from config and request code 9003. The host
 * must pass that activity's result to onActivityResult, which parses it. On success, the LINE user
 * id and access token go to the server login request. A server reply with code 0 stores the
 * account locally and then notifies the work manager, while a LINE cancel or error dismisses the
 * shared loading dialog and shows a tip.
 */
package com.jz.overseasdk.thirdplatform.line;

import android.app.Activity;
import android.content.Intent;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.net.KuRequestManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;
import com.jz.overseasdk.thirdplatform.google.KuGoogleLoginManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuLog;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.KuWorkManager;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class KuLineLoginManager extends KuBaseManager {

    private static KuLineLoginManager instance;
    /**
     * Created lazily on the first call without locking, so callers are expected to use it from one
     * thread.
     */
    public static KuLineLoginManager getInstance() {
        if (instance == null) instance = new KuLineLoginManager();
        return instance;
    }

    /**
     * Request code for startActivityForResult. The host must route results with this code to
     * onActivityResult; it differs from Google's 9001 (login) and 9002 (bind).
     */
    public static final int RC_SIGN_IN = 9003;
    public void login4Line(Activity mActivity) {
        // The channel id comes from the config key ku_line, and only the PROFILE scope is
        // requested, which is enough for getLineProfile().getUserId() later.
        Intent loginIntent = LineLoginApi.getLoginIntent(mActivity, KuConfigManager.getInstance().getConfigParam("ku_line"), new LineAuthenticationParams.Builder()
                .scopes(Arrays.asList(Scope.PROFILE))
                .build());
        // The result comes back to the host activity under RC_SIGN_IN, and the host must forward
        // it to onActivityResult.
        mActivity.startActivityForResult(loginIntent, RC_SIGN_IN);
    }

    /**
     * The request code is not checked here, so the caller must pass only the intent returned for
     * RC_SIGN_IN.
     */
    public void onActivityResult(Activity mActivity, Intent intent) {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(intent);
        switch (result.getResponseCode()) {
            case SUCCESS:
                // Handle successful login
                String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                // The LINE user id is sent as the server's accountID, and the same value is stored
                // locally as the account id.
                onLoginSuccess(mActivity, result.getLineProfile().getUserId(), accessToken);
                break;
            case CANCEL:
                // Handle login cancellation
                onLoginFailed(mActivity, result.getErrorData().toString());
                break;
            default:
                // Handle login failure with error information
                onLoginFailed(mActivity, result.getResponseCode().toString());
                break;
        }
    }

    private void onLoginSuccess(final Activity mActivity, final String accountId, final String token) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accountID", accountId);
        params.put("token", token);
        // Both empty string arguments are passed unchanged, and the login type tags the request as
        // LINE.
        KuRequestManager.getInstance().callLoginRequest(mActivity, "", "", KuLoginType.LOGIN_KU_LINE, params, new IKuRequestCallback() {
            @Override
            public void onFusionSDKRequestCallback(int code, String msg, Map<String, Object> values) {
                // Code 0 is success, and values must then hold isBind as an Integer, because the
                // cast and unboxing throw when it is missing or of another type.
                if (code == 0) {
                    String userId = String.valueOf(values.get("userId"));
                    String accountName = String.valueOf(values.get("username"));
                    int isBind = (Integer) values.get("isBind");
                    String loginToken = String.valueOf(values.get("loginToken"));
                    // The account is saved before the work manager is notified, so listeners that
                    // read the saved account see the new login.
                    KuUtil.setLineAccount(mActivity, userId, accountId, accountName, loginToken, isBind);
                    KuWorkManager.getInstance().onLoginSuccess(mActivity, KuLoginType.LOGIN_KU_LINE, values);
                } else {
                    KuUtil.showTip(mActivity, msg);
                }
            }
        });
    }

    private void onLoginFailed(Activity mActivity, String errMsg) {
        // The loading dialog is shared, so the Google manager's static dismiss closes it for LINE
        // as well.
        KuGoogleLoginManager.dismissLoadingDialog();
        KuLog.e("login fail or cancel about Line, msg: " + errMsg);
        KuUtil.showTip(mActivity, " " + errMsg);
    }

    /**
     * override
     */
    @Override
    public String setLogTag() {
        // Returns null as this manager's log tag.
        return null;
    }
}
