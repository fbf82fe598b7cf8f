/*
 * Serializable holder for a login result: an access token, a login token, a user id, a user name
 * and a user type string. The no-argument constructor sets every string to empty and the type to
 * "-1", so getters return non-null values until a setter stores null. The five-argument
 * constructor stores its arguments as given, with no checks. toString prints every field,
 * including both tokens.
 */
package com.jz.overseasdk.info;

import java.io.Serializable;

public class KuApiLoginInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization keeps accepting stored instances after class changes, as
     * long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String loginAccessToken;
    private String loginToken;
    private String userId;
    private String username;
    private String loginUserType;

    /**
     * "-1" is the type an instance holds until setLoginUserType or the full constructor supplies
     * another one.
     */
    public KuApiLoginInfo() {
        loginAccessToken = "";
        loginToken = "";
        userId = "";
        username = "";
        loginUserType = "-1";
    }

    public String getLoginAccessToken() {
        return loginAccessToken;
    }

    public void setLoginAccessToken(String loginAccessToken) {
        this.loginAccessToken = loginAccessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public KuApiLoginInfo(String loginAccessToken, String loginToken, String userId, String username, String loginUserType) {
        this.loginAccessToken = loginAccessToken;
        this.loginToken = loginToken;
        this.userId = userId;
        this.username = username;
        this.loginUserType = loginUserType;
    }

    @Override
    public String toString() {
        return "KuApiLoginInfo{" +
                "loginAccessToken='" + loginAccessToken + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", loginUserType='" + loginUserType + '\'' +
                '}';
    }

    /**
     * Static accessor that always returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
