/*
 * Plain data holder for a coupon: an integer value and a code string.
 */
package com.evlezo.yhj.order.model;

public class Coupon {
	
	public int value;
	public String code;

}
