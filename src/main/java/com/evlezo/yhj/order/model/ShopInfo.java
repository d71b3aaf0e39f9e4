package com.evlezo.yhj.order.model;

import java.io.Serializable;

/**
 * The merchant's shop as GET mallShop/index returns it, cached by ShopManager.
 */
public class ShopInfo implements Serializable {
    public String shopId, userName, shopName, shopLogo, sellAmount, balance, totalAmount, saleAmount, describe, mapAddress;
    public double lng, lat;
    public String id, name, accountName, photoUrl, logoUrl, address, merchantName, accumulated, today, accountBalance, accumulatedIncome, todayIncome;
    public double latitude, longitude;
}
