/*
 * Carries one top-up request from the game as plain mutable fields. BaseAdapter copies the goods
 * fields, payMoney and cpExt into FsOrderInfo and passes ext on to the channel.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 游戏发起充值的参数。ext 为 JSON 串：appleProductid（商店商品id）、isSub（"1" 为订阅）
 */
public class FsPayParams {
    private String goodsId;
    private String goodsName;
    private String goodsDesc;
    private long payMoney; // 支付金额（分）
    private String cpOrderId; // 游戏订单号
    private String cpExt; // 游戏厂商扩展字段
    /**
     * Raw JSON text that is not parsed here; it reaches the channel as the ext entry of pay's
     * JSONObject.
     */
    private String ext;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public long getPayMoney() {
        return payMoney;
    }

    /**
     * No range check is made; a zero or negative amount is stored as given.
     */
    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpExt() {
        return cpExt;
    }

    public void setCpExt(String cpExt) {
        this.cpExt = cpExt;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
