/*
 * Holds the user data that a successful login hands to the game, as a plain bean whose four string
 * fields start as empty strings, so a getter returns "" rather than null until a setter stores
 * another value, null included.
 */
package com.jz.overseasdk.info;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class KuUserInfo {
    private String accessToken = "";
    private String accountID = "";
    private String accountName = "";
    private String loginType = "";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        // The access token is left out of this text; only the account ID, name and login type
        // appear.
        return "KuUserInfo{accountID=" + accountID + ", accountName=" + accountName + ", loginType=" + loginType + "}";
    }
}
