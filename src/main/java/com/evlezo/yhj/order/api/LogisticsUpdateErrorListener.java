/*
 * Reports a failed logistics update. It sets the shared result to unsuccessful, takes a message
 * for the Volley error using the application context, and delivers the result through the callback
 * that was given to TradeApi.updateExpress.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class LogisticsUpdateErrorListener implements Response.ErrorListener {
    final TradeApi owner;
    final ApiResponse response;
    final ResponseCallback callback;

    LogisticsUpdateErrorListener(TradeApi owner, ApiResponse response, ResponseCallback callback) {
        this.owner = owner;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        response.success = false;
        response.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // Without a callback, the failure is recorded only in the result object.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
