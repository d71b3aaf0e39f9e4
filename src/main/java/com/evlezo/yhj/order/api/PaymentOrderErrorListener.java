/*
 * Handles a failed payment-order request by setting success to false on the OrderBaseResult and
 * storing the text VolleyErrors.getMessage derives from the error and the application instance.
 * That same result is then passed to the callback's onResponse.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

/**
 * Error listener.
 */
class PaymentOrderErrorListener implements Response.ErrorListener
{
    final TradeApi api;
    final OrderBaseResult result;
    final ResponseCallback listener;

    PaymentOrderErrorListener(TradeApi api, OrderBaseResult result, final ResponseCallback listener)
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
            // orderBase is not touched on this path, so the callback should rely on result.success
            // rather than on orderBase being empty.
            listener.onResponse(result);
        }
    }
}
