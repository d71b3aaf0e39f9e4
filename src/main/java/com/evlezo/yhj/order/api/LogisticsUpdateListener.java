/*
 * Handles a successful logistics-update reply. It ignores the body, sets the shared result to
 * successful and passes it to the callback when one was supplied; otherwise the result is filled
 * in and dropped.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class LogisticsUpdateListener implements Response.Listener<String> {
    final TradeApi owner;
    final ApiResponse response;
    final ResponseCallback callback;

    LogisticsUpdateListener(TradeApi owner, ApiResponse response, ResponseCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onResponse(String output) {
        response.success = true;

        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
