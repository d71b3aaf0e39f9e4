/*
 * Plain data holder for a payment: a method string and a double amount.
 */
package com.evlezo.yhj.order.model;

public class Payment {
	
	public String method;
	public double amount;

}
