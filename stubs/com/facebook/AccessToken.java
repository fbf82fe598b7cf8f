// Stand-in for the Facebook SDK's AccessToken.
package com.facebook;

/**
 * The token of the account a stand-in login signed in (valid 60 days, kept in memory while the process lives).
 */
public final class AccessToken {

    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final long expiresAt;

    public AccessToken(String token, String applicationId, String userId) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        // Expiry is fixed at 60 days from construction; the Facebook SDK's token takes its expiry
        // from the login response instead.
        this.expiresAt = System.currentTimeMillis() + LIFETIME_MS;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        AccessToken token = getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public String getToken() {
        return token;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
