package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

/**
 * Marks success without reading the body; only the generic ApiResponse fields are set.
 */
class StatusSuccessListener implements Response.Listener<String>
{
    final TradeApi api;
    final ApiResponse result;
    final ResponseCallback listener;

    StatusSuccessListener(TradeApi api, ApiResponse result, final ResponseCallback listener)
    {
        this.api = api;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response)
    {
        // Any response delivered to this listener counts as success.
        result.success = true;
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
