/*
 * Reports a failed confirm request through the shared ApiResponse. On error it marks the result
 * unsuccessful, fills its message from the error, and hands that same object to the callback.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ConfirmErrorListener implements Response.ErrorListener
{
   final TradeApi api;
   final ApiResponse result;
   final ResponseCallback callback;
   
    ConfirmErrorListener(TradeApi tradeApi, ApiResponse result, ResponseCallback callback)
    {
        this.api = tradeApi;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) 
    {
        // The result is the caller's own object, so these writes are visible to anyone holding it.
        // The callback is optional and is skipped when null.
        this.result.success = false;
        this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (this.callback != null){
          this.callback.onResponse(this.result);
        }
    }
}
