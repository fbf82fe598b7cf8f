// Stand-in for Google Sign-In's GoogleSignInClient: signs in the account named by system property stub.google.account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The sign-in Intent carries the account named by system property stub.google.account (or the cancel when it is
 * "cancel"), read when the intent is made.
 */
public class GoogleSignInClient {

    static final String ACCOUNT_PROPERTY = "stub.google.account";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(activity.getPackageName());
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        if ("cancel".equals(account)) {
            intent.putExtra(GoogleSignIn.EXTRA_CANCEL, true);
        } else if (!account.isEmpty()) {
            intent.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        }
        intent.putExtra(GoogleSignIn.EXTRA_SERVER_CLIENT_ID, options.serverClientId);
        return intent;
    }

    public Task<Void> signOut() {
        return done();
    }

    public Task<Void> revokeAccess() {
        return done();
    }

    private static Task<Void> done() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
