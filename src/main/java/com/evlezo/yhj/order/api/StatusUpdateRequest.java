/*
 * Sends an order status change with token headers for mall API version 1.0. orderId, status,
 * signId and voucherNo travel as parameters.
 */
package com.evlezo.yhj.order.api;

import java.util.HashMap;
import java.util.Map;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

class StatusUpdateRequest extends BaseRequest
{
  final TradeApi api;
  
  StatusUpdateRequest(TradeApi tradeApi, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,String orderIds, String status, String signId, String voucherNo)
  {
    super(method, url, listener, errorListener);
    this.api = tradeApi;
	// The orderIds argument is stored as the single orderId string and sent under the orderId key.
	this.orderId = orderIds;
	this.status = status;
	this.signId = signId;
	this.voucherNo = voucherNo;
  }
  final String orderId;
  final String status;
  final String signId;
  final String voucherNo;
  
  @Override
  public Map<String, String> getHeaders()
  {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
  }
  
  @Override
  protected Map<String, Object> getParams()
  {
    // All four values are put in as given, with no null-to-empty substitution, so a null argument
    // becomes a null map value.
    Map params = new HashMap();
    params.put("orderId", this.orderId);
    params.put("status", this.status);
    params.put("signId", this.signId);
    params.put("voucherNo", this.voucherNo);
    return params;
  }
}
