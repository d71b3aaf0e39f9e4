/*
 * Handles a failed tdcode request. It sets success to false on the shared RegionTreeResult, fills
 * message from VolleyErrors, and notifies the callback if one was given.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class TdCodeErrorListener
  implements Response.ErrorListener
{
  final TradeApi api;
  final RegionTreeResult result;
  final ResponseCallback callback;
  
  TdCodeErrorListener(TradeApi tradeApi, RegionTreeResult result, ResponseCallback callback)
  {
    this.api = tradeApi;
    this.result = result;
    this.callback = callback;
  }
  
  @Override
  public void onErrorResponse(VolleyError error)
  {
    this.result.success = false;
    // The success listener stores the tdcode itself in message, so success is what tells which
    // meaning message has.
    this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
    if (this.callback != null) {
      this.callback.onResponse(this.result);
    }
  }
}
