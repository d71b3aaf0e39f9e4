/*
 * Turns a failed order-detail request into a failed OrderItemResult: it clears success, stores a
 * readable message from VolleyErrors and hands the same object to the callback.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class OrderDetailErrorListener implements Response.ErrorListener {
    private final OrderItemResult result;
    private final ResponseCallback listener;

    OrderDetailErrorListener(OrderItemResult result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        // The application singleton is passed as the context argument to VolleyErrors.getMessage.
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // A null callback is allowed; the result is then updated but not delivered.
        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
