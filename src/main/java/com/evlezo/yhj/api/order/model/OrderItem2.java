/*
 * Public fields with no logic. Counts, amounts and times are all text, the two flags start false,
 * and imageUrls stays null until assigned.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order as the order lists show it.
 */
public class OrderItem2 implements Serializable {
    public String orderId, status, cartId, orderAmount, payAmount, requestId, receiverName, createDateTime, lastUpdateTime, paymentType, imageUrl, parcelType, goodsCount;
    public boolean canConfirmReceipt, expanded;
    public ArrayList<String> imageUrls;
}
