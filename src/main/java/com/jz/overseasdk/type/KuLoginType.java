/*
 * Integer login-method codes from -1 to 8; the set has gaps, with no constant for 0 or 7, so code
 * should compare against these constants rather than assume a continuous range.
 */
package com.jz.overseasdk.type;

/**
 * 登录方式，与服务端约定的 loginUserType / bindType 取值
 */
public class KuLoginType {
    /** 未知（未登录、登录取消） */
    public static final int LOGIN_KU_UNKNOWN = -1;
    /** 游客 */
    public static final int LOGIN_KU_GUEST = 1;
    /** Ku账号 */
    public static final int LOGIN_KU_SDK = 2;
    public static final int LOGIN_KU_FACEBOOK = 3;
    public static final int LOGIN_KU_GOOGLE = 4;
    public static final int LOGIN_KU_LINE = 5;
    /** 令牌登录 */
    public static final int LOGIN_KU_TOKEN = 6;
    public static final int LOGIN_KU_TWITTER = 8;
}
