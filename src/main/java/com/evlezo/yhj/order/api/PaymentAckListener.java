/*
 * Handles a successful payment reply by setting success on the shared RegionTreeResult and passing
 * it to the callback. The response body is ignored, so message and regions keep their prior
 * values.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.volley.Response;

/**
 * Listener that only marks the request as successful.
 */
class PaymentAckListener implements Response.Listener<String>
{
    final TradeApi api;
    final RegionTreeResult result;
    final ResponseCallback listener;

    PaymentAckListener(TradeApi api, RegionTreeResult result, final ResponseCallback listener)
    {
        this.api = api;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response)
    {
        result.success = true;
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
