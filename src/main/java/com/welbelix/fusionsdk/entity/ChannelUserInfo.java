/*
 * Immutable pair of channel user ID and access token, both fixed at construction and null if
 * passed as null.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 当前登录的渠道账号
 */
public class ChannelUserInfo {
    private final String userId;
    private final String accessToken;

    public ChannelUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
