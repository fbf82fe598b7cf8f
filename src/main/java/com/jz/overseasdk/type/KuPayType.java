package com.jz.overseasdk.type;

/**
 * 支付方式（3 为订阅，见 KuGooglePayManager）
 */
public class KuPayType {
    public static final int PAY_GOOGLE = 1;
}
