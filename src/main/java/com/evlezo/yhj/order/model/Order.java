/*
 * Order data holder; payments and refunds share the Payment type, and coupons and discounts share
 * Coupon.
 */
package com.evlezo.yhj.order.model;

import java.util.ArrayList;

public class Order {
	
	public String orderNo;
	public String status;
	public String createTime;
	public String remark;
	public ArrayList<Payment> payments;
	public ArrayList<Payment> refunds;
	public ArrayList<Coupon> coupons;
	public ArrayList<Coupon> discounts;

}
