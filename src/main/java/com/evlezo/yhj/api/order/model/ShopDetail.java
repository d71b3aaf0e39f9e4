/*
 * OrderBase extended with shop id and name, a user name and a callback URL.
 */
package com.evlezo.yhj.api.order.model;

public class ShopDetail extends OrderBase {
    public String shopId;
    public String shopName;
    public String userName;
    public String callbackUrl;
}
