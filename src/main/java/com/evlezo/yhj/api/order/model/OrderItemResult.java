/*
 * Response holder wrapping one OrderItem beside the inherited success and message fields.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class OrderItemResult extends ApiResponse {
    public OrderItem item;
}
