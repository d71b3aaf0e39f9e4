/*
 * Holds the ApiResponse and ResponseCallback of a single request. onErrorResponse sets success
 * false and takes message from VolleyErrors.getMessage with the application as context, all before
 * any callback runs. Because the object is updated in place, a caller that reads it without a
 * callback still sees the failure.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

/**
 * Error side of an order request: marks the given response failed, stores the error text, then
 * passes it to the callback.
 */
class OrderDeleteErrorListener implements Response.ErrorListener {
    final TradeApi owner;
    final ApiResponse response;
    final ResponseCallback callback;

    OrderDeleteErrorListener(TradeApi owner, ApiResponse response, ResponseCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.response.success = false;
        this.response.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        // A null callback is allowed; the response is still updated.
        if (this.callback != null) {
            this.callback.onResponse(this.response);
        }
    }
}
