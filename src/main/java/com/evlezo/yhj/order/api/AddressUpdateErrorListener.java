/*
 * Built with one call's ApiResponse and ResponseCallback and used as that request's error
 * listener. onErrorResponse rewrites that same response object in place, so anyone holding it sees
 * success false and the message afterwards.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

/**
 * Error side of updateAddress. It marks the shared response as failed and reports through the same
 * callback as the success path, so callers tell the outcomes apart by response.success.
 */
class AddressUpdateErrorListener implements Response.ErrorListener {
    final TradeApi owner;
    final ApiResponse response;
    final ResponseCallback callback;

    AddressUpdateErrorListener(TradeApi owner, ApiResponse response, ResponseCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // success is cleared even if the object was true before, so it cannot report success after
        // an error.
        response.success = false;

        // Set before the callback runs so the callback can read it.
        response.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // A null callback is allowed; the result is then dropped.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
