/*
 * Public fields only: the location is held as double longitude and latitude, and every other
 * value, amounts included, as text.
 */
package com.evlezo.yhj.order.model;

import java.io.Serializable;

/**
 * The merchant's shop as GET mallShop/index returns it, cached by ShopManager.
 */
public class ShopInfo implements Serializable {
    public String id, accountName, name, photoUrl, today, balance, accumulated, saleAmount, describe, address;
    public double longitude, latitude;
}
