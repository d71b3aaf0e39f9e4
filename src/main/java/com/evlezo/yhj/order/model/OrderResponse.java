/*
 * ApiResponse extended with a single Order in its order field.
 */
package com.evlezo.yhj.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class OrderResponse extends ApiResponse {
	
	public Order order;

}
