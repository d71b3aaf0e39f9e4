/*
 * Response holder carrying a single tracking number beside the inherited success and message
 * fields.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class DeliveryResult extends ApiResponse {
    public String trackingNo;
}
