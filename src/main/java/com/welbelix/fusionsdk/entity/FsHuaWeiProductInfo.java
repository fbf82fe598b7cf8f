package com.welbelix.fusionsdk.entity;

/**
 * 华为商品信息（本渠道不使用，仅作列表元素类型）
 */
public class FsHuaWeiProductInfo {
}
