/*
 * Public fields with no logic. Most values are text, the limits and the total are numeric, and the
 * payment options are boolean switches that start false. orders is the only field that starts as
 * an empty list, so callers can add to it at once, while images stays null until assigned.
 */
package com.evlezo.yhj.goods.api.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product, and the pay-order information built around products.
 */
public class GoodsInfo implements Serializable {
    public String goodsId, shopId, status, name, price, stock, description, goodsCode, sellCount, goodsType, createTime, lastUpdateTime, pictureId, imageUrl, orderNum, agency, lockFlag, source, listExtra, markFlag, orderId, orderUrl, payerName, idNum;
    public int count, aliLimit;
    public double wxLimit, posLimit, totalPrice;
    public boolean alipayEnabled, weixinEnabled, posEnabled, tsPosEnabled, xgdPosEnabled, qrcodeEnabled, isRealName;
    public ArrayList<ImageItem> images;
    public ArrayList<com.evlezo.yhj.api.order.model.OrderItem2> orders = new ArrayList<>();
}
