/*
 * Handles a failed receipt request. It sets success to false on the shared PaymentResult, fills
 * message with text from VolleyErrors, and passes the result to the callback when one exists.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ReceiptErrorListener implements Response.ErrorListener
{
    final TradeApi api;
    final PaymentResult result;
    final ResponseCallback callback;
    
     ReceiptErrorListener(TradeApi tradeApi, PaymentResult result, ResponseCallback callback)
    {
        this.api = tradeApi;
        this.result = result;
        this.callback = callback;
    }

     @Override
     public void onErrorResponse(VolleyError error)
    {
        this.result.success = false;
        // payment is not touched, so any detail from an earlier response stays on the object.
        this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (this.callback != null) {
          this.callback.onResponse(this.result);
        }
    }
}
