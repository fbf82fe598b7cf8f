/*
 * Extends KuOrderInfo with the server bill number and an amount held as long.
 */
package com.welbelix.fusionsdk.entity;

import com.jz.overseasdk.info.KuOrderInfo;

/**
 * 聚合订单：聚合服务器下单后返回的订单号（usBillNo）与金额，其余商品字段同 KuOrderInfo
 */
public class FsOrderInfo extends KuOrderInfo {
    private String usBillNo;
    /**
     * Same unit as FsPayParams.payMoney, from which BaseAdapter copies it.
     */
    private long payMoneyLong;

    public String getUsBillNo() {
        return usBillNo;
    }

    public void setUsBillNo(String usBillNo) {
        this.usBillNo = usBillNo;
    }

    public long getPayMoneyLong() {
        return payMoneyLong;
    }

    public void setPayMoneyLong(long payMoneyLong) {
        this.payMoneyLong = payMoneyLong;
    }
}
