/*
 * Response holder for one order: number, status, creation time and an item list that starts null.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class OrderSummary extends ApiResponse {
    public String createTime;
    public ArrayList<OrderItem> items;
    public String orderNo;
    public String status;
}
