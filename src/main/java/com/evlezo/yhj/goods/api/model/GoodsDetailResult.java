/*
 * Result that adds one GoodsInfo detail to the common response fields.
 */
package com.evlezo.yhj.goods.api.model;

import com.evlezo.yhj.callback.ApiResponse;

public class GoodsDetailResult extends ApiResponse {
  public GoodsInfo detail;
}
