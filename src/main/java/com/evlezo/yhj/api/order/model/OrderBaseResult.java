/*
 * Response holder wrapping one OrderBase record beside the inherited success and message fields.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class OrderBaseResult extends ApiResponse {
    public OrderBase orderBase;
}
