/*
 * Posts a list of order ids, sent under orderList as a JSON array, with token headers for mall API
 * version 2.0.
 */
package com.evlezo.yhj.order.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

class OrderListRequest extends BaseRequest
{
  final TradeApi api;
  
  OrderListRequest(TradeApi tradeApi, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, ArrayList ids)
  {
    super(method, url, listener, errorListener);
    this.api = tradeApi;
     this.orderIds = ids;
  }
  /**
   * Stored as a raw list. getParams casts every element to String, so a non-String element throws
   * ClassCastException when the parameters are built.
   */
  final ArrayList orderIds;
  @Override
  public Map<String, String> getHeaders()
  {
     // This request uses header version 2.0, while the other requests here use 1.0.
     return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("2.0"));
  }
  
  @Override
  protected Map<String, Object> getParams()
  {
     Map params = new HashMap(); 
     // The order ids are sent as a JSON array
     JSONArray array = new JSONArray();
          for (Iterator iterator = orderIds.iterator(); iterator.hasNext(); ) {
        String id = (String) iterator.next();
        array.put(id);
      }
     // For example, ids [A1, B2] become orderList = ["A1","B2"], and an empty list sends an empty
     // array.
     params.put("orderList", array);
    return params;
  }
}
