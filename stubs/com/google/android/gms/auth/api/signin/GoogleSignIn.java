// Stand-in for Google Sign-In's GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the sign-in result out of the Intent that the sign-in activity returned (see
 * GoogleSignInClient.getSignInIntent); the ID token is an unsigned JWT (alg "none") built from the web client id
 * and the account.
 */
public final class GoogleSignIn {

    static final String EXTRA_ACCOUNT = "stub.google.account";
    static final String EXTRA_CANCEL = "stub.google.cancel";
    static final String EXTRA_SERVER_CLIENT_ID = "stub.google.server_client_id";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (data == null) {
            source.setException(new ApiException(8, "no sign-in result"));
        } else if (data.getBooleanExtra(EXTRA_CANCEL, false)) {
            source.setException(new ApiException(12501, "sign-in cancelled"));
        } else if (data.getStringExtra(EXTRA_ACCOUNT) == null) {
            source.setException(new ApiException(12500,
                    "no account named: set system property " + GoogleSignInClient.ACCOUNT_PROPERTY));
        } else {
            String account = data.getStringExtra(EXTRA_ACCOUNT);
            String clientId = data.getStringExtra(EXTRA_SERVER_CLIENT_ID);
            source.setResult(new GoogleSignInAccount(account, account, clientId == null ? null : idToken(account, clientId)));
        }
        return source.getTask();
    }

    private static String idToken(String account, String clientId) {
        try {
            long now = System.currentTimeMillis() / 1000;
            // Google-issued ID tokens also carry claims such as azp and, when the email scope is
            // granted, email; this token has only the six claims below.
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", clientId)
                    .put("sub", account)
                    .put("name", account)
                    .put("iat", now)
                    .put("exp", now + 3600);
            // Google-issued ID tokens are RS256-signed, so a verifier that checks the signature
            // against Google's keys rejects this token.
            return base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
