/*
 * Turns a failed status request into an ApiResponse with success false and a message from
 * VolleyErrors.getMessage, built from the error and the application instance. The callback
 * receives it through onResponse, the same method used on success.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class StatusErrorListener implements Response.ErrorListener
{
    final TradeApi api;
    final ApiResponse result;
    final ResponseCallback listener;
    
    StatusErrorListener(TradeApi api, ApiResponse result, final ResponseCallback listener)
    {
        this.api = api;
        this.result = result;
        this.listener = listener;
    }

    // Get the error message from response and pass it on.
    @Override
    public void onErrorResponse(VolleyError error)
    {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (listener != null)
        {
            // Callers see the failure only through result.success and message, since there is no
            // separate error callback.
            listener.onResponse(result);
        }
    }
}
