/*
 * Result that adds one string value to the common response fields.
 */
package com.evlezo.yhj.goods.api.model;

import com.evlezo.yhj.callback.ApiResponse;

public class SingleValueResult extends ApiResponse {
  public String value;
}
