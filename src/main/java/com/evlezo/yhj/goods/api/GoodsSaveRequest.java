/*
 * Carries a goods save call, using the mall header set for version "1.0" plus the token header,
 * with form fields taken from the given GoodsInfo.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.volley.Response;

import java.util.HashMap;
import java.util.Map;

class GoodsSaveRequest extends com.evlezo.yhj.volley.toolbox.BaseRequest {

  final GoodsRepository owner;
  final GoodsInfo goods;

  GoodsSaveRequest(GoodsRepository owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, GoodsInfo goods) {
    super(method, url, listener, errorListener);
    this.owner = owner;
    this.goods = goods;
  }

  @Override
  public Map<String, String> getHeaders() {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
  }

  @Override
  protected Map<String, Object> getParams() {
    // Name, price, description and code go in unconverted, while stock and goodsType are turned
    // into strings with String.valueOf. The GoodsInfo fields are read each time this method runs,
    // not when the request is built.
    Map<String, Object> params = new HashMap<>();
    params.put("goodsName", goods.name);
    params.put("goodsAmount", goods.price);
    params.put("inventoryCount", String.valueOf(goods.stock));
    params.put("goodsDescribe", goods.description);
    params.put("goodsCode", goods.goodsCode);
    params.put("goodsType", String.valueOf(goods.goodsType));
    return params;
  }
}
