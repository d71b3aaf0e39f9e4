/*
 * Response holder carrying a refund reason and remark beside the inherited fields.
 */
package com.evlezo.yhj.api.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class RefundResult extends ApiResponse {
    public String reason;
    public String remark;
}
