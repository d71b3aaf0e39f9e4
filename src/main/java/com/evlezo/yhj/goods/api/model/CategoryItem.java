/*
 * One category as parsed from the list response; absent keys stay null.
 */
package com.evlezo.yhj.goods.api.model;

public class CategoryItem {
  public String categoryId;
  public String categoryCode;
  public String categoryName;
}
