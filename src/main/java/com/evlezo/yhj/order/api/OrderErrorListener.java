/*
 * Error listener for order requests that report through a GoodsDetailResult: it clears success,
 * sets the message from VolleyErrors with the application instance, and passes the result to the
 * callback if one was given.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class OrderErrorListener implements Response.ErrorListener {
    private final GoodsDetailResult result;
    private final ResponseCallback listener;

    OrderErrorListener(GoodsDetailResult result,
                       ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error,
                ApplicationController.getInstance());
        // With a null callback the result is still changed, but nobody is notified.
        if (listener != null) {
            listener.onResponse(result);
        }

    }

}
