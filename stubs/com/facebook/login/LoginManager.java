// Stand-in for the Facebook Login SDK's LoginManager: signs in the account named by system property stub.facebook.account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

/**
 * A login starts an activity for result whose Intent carries the account named by system property
 * stub.facebook.account (read when the login starts; "cancel" cancels, unset is a login error); the result comes
 * back through the CallbackManager the host forwards onActivityResult to. The user id is the account name, the
 * token is new for each login, the application id is the manifest's com.facebook.sdk.ApplicationId meta-data.
 */
public class LoginManager {

    /** The Facebook SDK's request code for login (0xface). */
    private static final int REQUEST_CODE = 0xface;
    private static final String ACCOUNT_PROPERTY = "stub.facebook.account";
    private static final String EXTRA_ACCOUNT = "stub.facebook.account";
    private static final String EXTRA_CANCEL = "stub.facebook.cancel";
    private static final String EXTRA_APPLICATION_ID = "stub.facebook.application_id";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                deliver(resultCode, data, callback);
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.stub.LOGIN");
        intent.setPackage(activity.getPackageName());
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        if ("cancel".equals(account)) {
            intent.putExtra(EXTRA_CANCEL, true);
        } else if (!account.isEmpty()) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        intent.putExtra(EXTRA_APPLICATION_ID, applicationId(activity));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED || (data != null && data.getBooleanExtra(EXTRA_CANCEL, false))) {
            callback.onCancel();
        } else if (data == null) {
            callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
        } else if (data.getStringExtra(EXTRA_ACCOUNT) == null) {
            callback.onError(new FacebookAuthorizationException("no account named: set system property " + ACCOUNT_PROPERTY));
        } else {
            AccessToken token = new AccessToken("EAA" + UUID.randomUUID().toString().replace("-", ""),
                    data.getStringExtra(EXTRA_APPLICATION_ID), data.getStringExtra(EXTRA_ACCOUNT));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
    }

    private static String applicationId(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
