/*
 * Reads the tdcode string from a JSON response body and returns it in the shared
 * RegionTreeResult's message field, then notifies the callback.
 */
package com.evlezo.yhj.order.api;

import org.json.JSONObject;

import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class TdCodeSuccessListener implements Response.Listener<String>
{
 final TradeApi api;
 final RegionTreeResult result;
 final ResponseCallback callback;
 
 TdCodeSuccessListener(TradeApi tradeApi, RegionTreeResult result, ResponseCallback callback)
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
   // A body without a tdcode string reaches the callback as a failure, with message left unchanged.
   this.result.success = true;
   JSONObject obj = new JSONObject(response);
   // message is reused to carry the code. The error listener writes error text into the same
   // field, so success tells which meaning applies.
   this.result.message = obj.getString("tdcode");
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
