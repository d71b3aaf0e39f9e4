package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks success; the reply's "status" (the result the server recorded, such as SUCCESS) goes to
 * message.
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
        try {
            result.message = new JSONObject(response).optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
