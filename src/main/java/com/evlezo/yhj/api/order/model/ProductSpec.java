/*
 * Plain label and value option with minimum and maximum counts, both defaulting to zero.
 */
package com.evlezo.yhj.api.order.model;

public class ProductSpec {
    public String label;
    public int maxCount;
    public int minCount;
    public String value;
}
