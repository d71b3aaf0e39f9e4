/*
 * Serializable plain record of display fields such as title, image, price and link, together with
 * order, request, payment, amount and signing fields; ReceiverInfo and ShopDetail extend it with
 * their own fields.
 */
package com.evlezo.yhj.api.order.model;

import java.io.Serializable;

public class OrderBase implements Serializable {
    public String description;
    public String imageUrl;
    public double price;
    public String subtitle;
    public String tag;
    public String title;
    public String url;
    public String orderId;
    public String requestId;
    public String paymentId;
    public String password;
    public double amount;
    public String signPrefix;
    public String signSuffix;
}
