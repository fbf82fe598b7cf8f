/*
 * Serializable order description that a caller fills in before a purchase. It holds the goods
 * name, description and id, an order id, a notify URL and an extension string, plus integer
 * settings for sandbox mode, payment type, stone value, amount and gold exchange rate. Values are
 * set either all at once through the eleven-argument constructor or one by one through setters on
 * a default instance. No value is checked on the way in. A default instance starts with sandbox 0,
 * pay type KuPayType.PAY_GOOGLE, stone value 1, amount 0 and exchange rate 10, with every string
 * field null.
 */
package com.jz.overseasdk.info;

import com.jz.overseasdk.type.KuPayType;

import java.io.Serializable;

/**
 * 订单信息类,客户端调用的充值配置信息.
 */
public class KuOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsName;  // 商品名称
    private String goodsDesc;  // 商品描述
    private String goodsId; // 商品id
    private String orderId;
    private String cpNotifyUrl; //回调地址
    private String cpExt; // 游戏厂商扩展字段
    private int isSandbox = 0; // 是否沙盒环境，默认0不是，1是沙盒模式
    private int payType = KuPayType.PAY_GOOGLE; //支付方式(默认为google支付)
    private int payStone = 1; //支付石值
    /**
     * This field has no initializer, so the amount is 0 until it is set.
     */
    private int payMoney; //支付金额
    private int exchangeGoldRate = 10; //金币兑换比例

    /**
     * Leaves every string null and the numbers at their declared defaults, so the goods and order
     * values must come from setters.
     */
    public KuOrderInfo() {
    }

    /**
     * Every argument replaces its declared default. For example, passing 0 for exchangeGoldRate
     * gives a rate of 0 rather than 10, and passing 0 for payStone gives 0 rather than 1.
     */
    public KuOrderInfo(String goodsName, String goodsDesc, String goodsId
            , String orderId, String cpNotifyUrl, String cpExt, int isSandbox, int payType, int payStone, int payMoney, int exchangeGoldRate) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.cpNotifyUrl = cpNotifyUrl;
        this.cpExt = cpExt;
        this.isSandbox = isSandbox;
        this.payType = payType;
        this.payStone = payStone;
        this.payMoney = payMoney;
        this.exchangeGoldRate = exchangeGoldRate;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    /**
     * A null string field prints as the text null between the quotes. The numbers print bare.
     */
    @Override
    public String toString() {
        return "KuOrderInfo{" +
                "goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", cpNotifyUrl='" + cpNotifyUrl + '\'' +
                ", cpExt='" + cpExt + '\'' +
                ", isSandbox=" + isSandbox +
                ", payType=" + payType +
                ", payStone=" + payStone +
                ", payMoney=" + payMoney +
                ", exchangeGoldRate=" + exchangeGoldRate +
                '}';
    }

    /**
     * Static accessor that always returns the constant 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
