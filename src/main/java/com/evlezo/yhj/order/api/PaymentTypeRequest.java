/*
 * Sends an order id and the chosen payment type as request parameters, with token headers for mall
 * API version 1.0.
 */
package com.evlezo.yhj.order.api;

import java.util.HashMap;
import java.util.Map;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

class PaymentTypeRequest extends BaseRequest
{
  final TradeApi api;
  
  PaymentTypeRequest(TradeApi tradeApi, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String orderId, String paymentType)
  {
    super(method, url, listener, errorListener);
    this.api = tradeApi;
    this.orderId = orderId;
    this.paymentType = paymentType;
  }
    final String orderId;
    final String paymentType;
  @Override
  public Map<String, String> getHeaders()
  {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
  }
  
  @Override
  protected Map<String, Object> getParams()
  {
    // Both values go in exactly as passed to the constructor. Unlike in SignatureUploadRequest,
    // nulls are not replaced with empty strings.
    Map params = new HashMap();
    params.put("orderId", this.orderId);
    params.put("paymentType", this.paymentType);
    return params;
  }
}
