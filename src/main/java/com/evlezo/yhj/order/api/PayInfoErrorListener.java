/*
 * Handles a failed pay-info request by marking the OrderSummary unsuccessful, taking its message
 * from VolleyErrors with the application instance as context, and passing it to the callback when
 * one exists; orderNo, items and the other order fields are left as they were.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.OrderSummary;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class PayInfoErrorListener implements Response.ErrorListener {
    private final OrderSummary result;
    private final ResponseCallback listener;

    PayInfoErrorListener(OrderSummary result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
