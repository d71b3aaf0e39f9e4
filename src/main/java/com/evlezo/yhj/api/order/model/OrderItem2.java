package com.evlezo.yhj.api.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order as the order lists show it.
 */
public class OrderItem2 implements Serializable {
    public String id, orderId, orderCode, orderNo, orderNumber, orderStatus, status, shopId, cartId, amount, orderMoney, orderAmount, payAmount, requestId, agency, consignee, receiverName, createDateTime, lastUpdateTime, orderTime, paymentType, pictureAddress, imageUrl, markFlag, parcelType, goodsCount, goodsNum;
    public boolean canConfirmReceipt, expanded, voucherNo;
    public ArrayList<String> imageUrls;
}
