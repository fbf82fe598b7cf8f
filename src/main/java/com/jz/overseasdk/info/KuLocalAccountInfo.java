/*
 * A Serializable bean for one saved account, with fields of String and int only and no explicit
 * constructor, so a new instance starts with nulls and zeros. Every field has a getter and a
 * setter except gameId, which has only a setter. toString shows six fields.
 */
package com.jz.overseasdk.info;

import java.io.Serializable;

/**
 * 本地保存的账号（ku_game_account 表的一行）
 */
public class KuLocalAccountInfo implements Serializable {
    /**
     * The account's user id, kept as text.
     */
    private String userId;
    private String accountName;
    /** 明文密码 */
    private String password;
    private String loginToken;
    /**
     * Stored as a plain int; the values it takes are set by the code that fills this object.
     */
    private int loginType;
    /** 1 已绑定 */
    private int isBind;
    /** 第三方账号id */
    private String account;
    /** 毫秒时间戳文本 */
    private String lastLoginTime;
    private int gameId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getIsBind() {
        return isBind;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     * gameId is written here and left out of toString.
     */
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public String toString() {
        // Prints userId, accountName, loginType, isBind, account and lastLoginTime, and leaves out
        // password, loginToken and gameId.
        return "KuLocalAccountInfo{userId=" + userId + ", accountName=" + accountName + ", loginType=" + loginType
                + ", isBind=" + isBind + ", account=" + account + ", lastLoginTime=" + lastLoginTime + "}";
    }
}
