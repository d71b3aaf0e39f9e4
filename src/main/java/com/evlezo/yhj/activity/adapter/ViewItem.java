/*
 * Marker subtype for plain views, carrying only inherited GoodsItem fields.
 */
package com.evlezo.yhj.activity.adapter;

public class ViewItem extends GoodsItem {
}
