/*
 * Goods list query; text filters default to empty and sortDirection to "UP".
 */
package com.evlezo.yhj.goods.api.model;

public class GoodsQuery {
  public int pageNumber;
  public int pageSize;
  public String keyword = "";
  public String sortDirection = "UP";
  public String categoryId = "";
  public String statusFilter = "";
}
