/*
 * Paged goods list result; goodsList starts as an empty list rather than null.
 */
package com.evlezo.yhj.goods.api.model;

import com.evlezo.yhj.callback.ApiResponse;

import java.util.ArrayList;

public class PagedGoodsResult extends ApiResponse {
  public int pageNumber;
  public int totalCount;
  public ArrayList<GoodsInfo> goodsList = new ArrayList<>();
}
