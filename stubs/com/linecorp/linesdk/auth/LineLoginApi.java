// Stand-in for the LINE SDK's LineLoginApi: logs in the account named by system property stub.line.account ("cancel" cancels); no network.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * getLoginIntent builds the Intent of the login screen: it carries the channel id, the scopes, and
 * the account (extra "account") or the cancel (extra "cancel") read from stub.line.account when the
 * login starts. The caller starts it for result and hands the returned Intent to
 * getLoginResultFromIntent.
 */
public class LineLoginApi {

    public static final String ACCOUNT_PROPERTY = "stub.line.account";
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CANCEL = "cancel";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) scopes.add(scope.getCode());
        intent.putStringArrayListExtra(EXTRA_SCOPES, scopes);
        String account = System.getProperty(ACCOUNT_PROPERTY, "").trim();
        if ("cancel".equals(account)) {
            intent.putExtra(EXTRA_CANCEL, true);
        } else if (!account.isEmpty()) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return error(LineApiResponseCode.INTERNAL_ERROR, "Callback intent is null");
        }
        if (intent.getBooleanExtra(EXTRA_CANCEL, false)) {
            return error(LineApiResponseCode.CANCEL, "The login was cancelled by the user");
        }
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        if (account == null || account.isEmpty()) {
            return error(LineApiResponseCode.INTERNAL_ERROR, "No account named (set " + ACCOUNT_PROPERTY + ")");
        }
        if (channelId == null || channelId.isEmpty()) {
            return error(LineApiResponseCode.INTERNAL_ERROR, "Channel id is empty");
        }
        ArrayList<String> scopes = intent.getStringArrayListExtra(EXTRA_SCOPES);
        // The profile comes back only when the login asked for the profile scope.
        LineProfile profile = scopes != null && scopes.contains(Scope.PROFILE.getCode())
                ? new LineProfile("U" + hex("user:" + account).substring(0, 32)) : null;
        // Each login issues a fresh access token for this channel and account.
        String token = hex(channelId + ":" + account + ":" + UUID.randomUUID());
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)),
                profile, new LineApiError(""));
    }

    private static LineLoginResult error(LineApiResponseCode code, String message) {
        return new LineLoginResult(code, null, null, new LineApiError(message));
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
