package com.evlezo.yhj.goods.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product, and the pay-order information built around products.
 */
public class GoodsInfo implements Serializable {
    public String id, goodsId, shopId, status, goodsName, name, goodsAmount, price, inventoryCount, stock, goodsDescribe, description, goodsCode, goodsNumber, sellCount, salesVolume, goodsType, categoryCode, createTime, time, lastUpdateTime, pictureId, address, imageUrl, pictureAddress, orderNum, agency, lockFlag, source, listExtra, markFlag, orderId, orderNo, orderUrl, payerName, idNum;
    public int count, quantity, goodsCount, aliLimit;
    public double wxLimit, posLimit, totalPrice;
    public boolean alipayEnabled, weixinEnabled, posEnabled, tsPosEnabled, xgdPosEnabled, qrcodeEnabled, isRealName;
    public ArrayList<ImageItem> images, goodsPictures;
    public ArrayList<com.evlezo.yhj.api.order.model.OrderItem2> orders = new ArrayList<>();
}
