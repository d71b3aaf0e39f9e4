/*
 * Handles a failed transaction-status request. It sets success to false on the shared
 * DeliveryResult, fills message from VolleyErrors, and passes the result to the callback when
 * present.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.DeliveryResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class TranStatusErrorListener implements Response.ErrorListener
{
    final TradeApi api;
    final DeliveryResult result;
    final ResponseCallback callback;
    
     TranStatusErrorListener(TradeApi tradeApi, DeliveryResult result, ResponseCallback callback)
    {
        this.api = tradeApi;
        this.result = result;
        this.callback = callback;
    }

     @Override
     public void onErrorResponse(VolleyError error)
    {
        this.result.success = false;
        // trackingNo is left as it was, so it can still hold a status from an earlier response.
        this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (this.callback != null) {
          this.callback.onResponse(this.result);
        }
    }
}
