/*
 * Reads tranStatus from a JSON response body into the shared DeliveryResult and notifies the
 * callback. success shows whether the read worked.
 */
package com.evlezo.yhj.order.api;

import org.json.JSONObject;

import com.evlezo.yhj.api.order.model.DeliveryResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class TranStatusSuccessListener
  implements Response.Listener<String>
{
    final TradeApi api;
    final DeliveryResult result;
    final ResponseCallback callback;
    
     TranStatusSuccessListener(TradeApi tradeApi, DeliveryResult result, ResponseCallback callback)
    {
        this.api = tradeApi;
        this.result = result;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(String response)
    {
      try
      {
        JSONObject obj = new JSONObject(response);
        // The tranStatus value is returned through trackingNo; if the key is missing, getString
        // throws and success is reported as false.
        this.result.trackingNo = obj.getString("tranStatus");
        // success is set only after the read, so it is never true for a body that failed to parse.
        // The other listeners here set it first and reset it in the catch.
        this.result.success = true;
      }
      catch (Exception e)
      {
        this.result.success = false;
        e.printStackTrace();
      }
      if (this.callback != null) {
        this.callback.onResponse(this.result);
      }
    }
}
