/*
 * ApiResponse that also carries a ShopInfo under the name member.
 */
package com.evlezo.yhj.order.model;

import com.evlezo.yhj.callback.ApiResponse;

public class MemberResponse extends ApiResponse {
	
	public ShopInfo member;

}
