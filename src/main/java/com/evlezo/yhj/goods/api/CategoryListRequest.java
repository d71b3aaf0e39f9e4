/*
 * Carries the category-list call, sending the mall header set for version "1.0" with the token
 * header added; its repository reference is stored but not read here.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;

import java.util.Map;

class CategoryListRequest extends com.evlezo.yhj.volley.toolbox.BaseRequest {

  final GoodsRepository owner;

  CategoryListRequest(GoodsRepository owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.owner = owner;
  }

  @Override
  public Map<String, String> getHeaders() {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
  }
}
