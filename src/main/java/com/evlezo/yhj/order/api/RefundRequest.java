/*
 * Adds token headers for mall API version 1.0 to a request built from the caller's method, URL and
 * listeners. Parameters are whatever BaseRequest provides, since getParams is not overridden.
 */
package com.evlezo.yhj.order.api;

import java.util.Map;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

class RefundRequest
  extends BaseRequest
{
   final TradeApi api;
  
   RefundRequest(TradeApi tradeApi, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
  {
    super(method, url, listener, errorListener);
    this.api = tradeApi;
  }
  
  @Override
  public Map<String, String> getHeaders()
  {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
  }
}
