/*
 * Turns a failed list request into a RegionTreeResult with success false and a message that
 * VolleyErrors.getMessage derives from the error and the application instance. The callback then
 * receives that result through the same onResponse it uses for successes.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ListErrorListener implements Response.ErrorListener
{
    final TradeApi api;
    final RegionTreeResult result;
    final ResponseCallback listener;
    
    ListErrorListener(TradeApi api, RegionTreeResult result, final ResponseCallback listener)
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
            // No separate error callback exists, so result.success is the only signal of failure
            // here.
            listener.onResponse(result);
        }
    }
}
