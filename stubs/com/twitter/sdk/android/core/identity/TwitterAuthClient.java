// Stand-in for Twitter Kit's TwitterAuthClient: signs in the account named by system property stub.twitter.account ("cancel" cancels); no network.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * authorize starts the sign-in screen for result with an Intent that carries the account (extra
 * "account") or the cancel (extra "cancel"), read from stub.twitter.account when the login starts.
 * The result comes back only through onActivityResult; the pending sign-in is shared by every
 * client, as the real kit's auth state is.
 */
public class TwitterAuthClient {

    public static final String ACCOUNT_PROPERTY = "stub.twitter.account";
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CANCEL = "cancel";
    public static final String EXTRA_CONSUMER_KEY = "consumer_key";
    public static final String EXTRA_CONSUMER_SECRET = "consumer_secret";
    public static final int REQUEST_CODE = 140;

    private static Callback<TwitterSession> pendingCallback;

    public TwitterAuthClient() {
        if (Twitter.getAuthConfig() == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
    }

    /**
     * Neither activity nor callback is checked for null; the real client throws
     * IllegalArgumentException for either.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (pendingCallback != null) {
            deliverFailure(callback, "Authorize already in progress");
            return;
        }
        TwitterAuthConfig authConfig = Twitter.getAuthConfig();
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra(EXTRA_CONSUMER_KEY, authConfig.getConsumerKey());
        intent.putExtra(EXTRA_CONSUMER_SECRET, authConfig.getConsumerSecret());
        String account = System.getProperty(ACCOUNT_PROPERTY, "").trim();
        if ("cancel".equals(account)) {
            intent.putExtra(EXTRA_CANCEL, true);
        } else if (!account.isEmpty()) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        pendingCallback = callback;
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pendingCallback == null || requestCode != REQUEST_CODE) {
            return;
        }
        final Callback<TwitterSession> callback = pendingCallback;
        pendingCallback = null;
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (resultCode != Activity.RESULT_OK || data == null || data.getBooleanExtra(EXTRA_CANCEL, false)) {
            deliverFailure(callback, "Authorization failed, request was canceled.");
        } else if (account == null || account.isEmpty()) {
            deliverFailure(callback, "Authorization failed: no account named (set " + ACCOUNT_PROPERTY + ")");
        } else {
            long userId = userIdOf(account);
            TwitterAuthToken token = new TwitterAuthToken(
                    userId + "-" + hex(data.getStringExtra(EXTRA_CONSUMER_KEY) + ":" + account).substring(0, 40),
                    hex(data.getStringExtra(EXTRA_CONSUMER_SECRET) + ":" + account).substring(0, 45));
            final Result<TwitterSession> result = new Result<>(new TwitterSession(token, userId, account));
            // Success is posted to the main thread rather than called inside onActivityResult, and
            // the session is not saved as the real kit's active session.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.success(result);
                }
            });
        }
    }

    private static void deliverFailure(final Callback<TwitterSession> callback, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Failures arrive as a plain TwitterException, where the real client passes a
                // TwitterAuthException.
                callback.failure(new TwitterException(message));
            }
        });
    }

    /** One stable positive id per account name. */
    private static long userIdOf(String account) {
        return Long.parseLong(hex("user:" + account).substring(0, 15), 16);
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
