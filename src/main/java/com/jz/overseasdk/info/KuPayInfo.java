/*
 * Serializable payment request with the same goods, callback, extension and numeric pay settings
 * as KuOrderInfo, plus a currency code. Here the order id is named cpOrderId. There is only a
 * no-argument constructor, so every value comes from a setter, and none is validated. Defaults are
 * sandbox 0, pay type KuPayType.PAY_GOOGLE, stone value 1, amount 0, exchange rate 10 and currency
 * "USD"; every other string is null.
 */
package com.jz.overseasdk.info;

import com.jz.overseasdk.type.KuPayType;

import java.io.Serializable;

public class KuPayInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private String goodsName;
    private String goodsDesc;
    private String goodsId;
    private String cpOrderId;
    private String cpNotifyUrl;
    private String cpExt;
    private int isSandbox = 0;
    private int payType = KuPayType.PAY_GOOGLE;
    private int payStone = 1;
    /**
     * With no initializer, the amount is 0 until setPayMoney stores a value.
     */
    private int payMoney;
    private int exchangeGoldRate = 10;
    /**
     * The currency is the only string with a non-null default. setCurrency stores any string as
     * given, null included.
     */
    private String currency = "USD";

    /**
     * Produces an instance holding only the declared field defaults; nothing else is set here.
     */
    public KuPayInfo() {
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpNotifyUrl() {
        return cpNotifyUrl;
    }

    public void setCpNotifyUrl(String cpNotifyUrl) {
        this.cpNotifyUrl = cpNotifyUrl;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public int getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(int isSandbox) {
        this.isSandbox = isSandbox;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayStone() {
        return payStone;
    }

    public void setPayStone(int payStone) {
        this.payStone = payStone;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public int getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public void setExchangeGoldRate(int exchangeGoldRate) {
        this.exchangeGoldRate = exchangeGoldRate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Lists all twelve fields with the currency last, and prints null strings as the text null.
     */
    @Override
    public String toString() {
        return "KuPayInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", cpNotifyUrl='" + cpNotifyUrl + '\'' +
                ", cpExt='" + cpExt + '\'' +
                ", isSandbox=" + isSandbox +
                ", payType=" + payType +
                ", payStone=" + payStone +
                ", payMoney=" + payMoney +
                ", exchangeGoldRate=" + exchangeGoldRate +
                ", currency='" + currency + '\'' +
                '}';
    }

    /**
     * Static accessor that always returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
