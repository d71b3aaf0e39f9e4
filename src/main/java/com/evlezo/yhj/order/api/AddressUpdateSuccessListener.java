/*
 * Holds one call's ApiResponse and callback. onResponse sets success to true on that shared object
 * and passes it on; message is not touched and keeps whatever value it had.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

/**
 * Success side of a confirm request: the body is ignored and only success is set to true.
 */
class AddressUpdateSuccessListener implements Response.Listener<String> {
    final TradeApi owner;
    final ApiResponse response;
    final ResponseCallback callback;

    AddressUpdateSuccessListener(TradeApi owner, ApiResponse response, ResponseCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onResponse(String jsonObject) {
        this.response.success = true;
        // A null callback is allowed; nothing is delivered then.
        if (this.callback != null) {
            this.callback.onResponse(this.response);
        }
    }
}
