/*
 * Response holder for one page of cart entries; the list starts empty and paging numbers default
 * to zero.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class CartResult extends ApiResponse {
    public ArrayList<OrderItem2> cartItems = new ArrayList();
    public int pageNo;
    public int pageSize;
}
