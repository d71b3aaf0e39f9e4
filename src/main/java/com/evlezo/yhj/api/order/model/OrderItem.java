/*
 * Serializable order line linking goods id, name, image and SKU code to an order id, with nested
 * address, payment and ExpressBean records and a goods detail list.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

public class OrderItem implements Serializable {
    public AddressInfo category;
    public String goodsId;
    public String goodsName;
    public String imageUrl;
    public MallOrder payment;
    public ExpressBean region;
    public String skuCode;
    public String orderId;
    public java.util.ArrayList<com.evlezo.yhj.goods.api.model.GoodsInfo> detailList;
}
