/*
 * Holds one login result: the channel identity filled from channel SDK data, and the fusion
 * account filled after the server check. Every String starts as "" and accountID as 0 until set.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 登录结果：渠道账号（userId、accessToken）及聚合服务器验证后分配的聚合账号（accountID、accountName、fusionToken）
 */
public class ApiLoginAccount {
    /**
     * These empty defaults mean an unset field reads as "" rather than null, unless a setter
     * stores null.
     */
    private String userId = "";
    private String accessToken = "";
    private int accountID = 0;
    private String accountName = "";
    private String fusionToken = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getFusionToken() {
        return fusionToken;
    }

    public void setFusionToken(String fusionToken) {
        this.fusionToken = fusionToken;
    }
}
