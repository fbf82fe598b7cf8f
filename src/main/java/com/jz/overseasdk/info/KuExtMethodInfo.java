/*
 * Holds only String constants, one per extension name a game may pass to callExtMethod, such as
 * CALL_AI_HELP in a player step ext:CALL_AI_HELP.
 */
package com.jz.overseasdk.info;

/**
 * callExtMethod 支持的扩展方法名。KuUtil.isSupportMethod 按字段名查找，
 * KuWork.callExtMethod 按取值比较，所以每个取值与字段名相同。
 */
public class KuExtMethodInfo {
    public static final String SHARE_IMAGE_2_FACEBOOK = "SHARE_IMAGE_2_FACEBOOK";
    public static final String SHARE_LINK_2_FACEBOOK = "SHARE_LINK_2_FACEBOOK";
    public static final String CALL_AI_HELP = "CALL_AI_HELP";
    public static final String SHARE_2_TWITTER = "SHARE_2_TWITTER";
    public static final String BIND_ACCOUNT = "BIND_ACCOUNT";
    public static final String DELETE_ACCOUNT = "DELETE_ACCOUNT";
    public static final String TARCKFACEBOOK = "TARCKFACEBOOK";
    /**
     * Because one lookup uses field names and the other uses values, renaming a field without its
     * value, or the reverse, breaks one of them.
     */
    public static final String tarckFirebase = "tarckFirebase";
    public static final String openCmpConsent = "openCmpConsent";
    public static final String tarckAdjustWithToken = "tarckAdjustWithToken";
    public static final String priceCurrencyCode = "priceCurrencyCode";
    public static final String resetLoadConsent = "resetLoadConsent";
}
