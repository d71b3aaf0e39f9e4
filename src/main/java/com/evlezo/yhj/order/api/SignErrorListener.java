/*
 * Reports a failed signature upload: the VolleyError is kept in result.body, success is cleared
 * and the message comes from VolleyErrors; the ApiResponse then goes to the callback if there is
 * one.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class SignErrorListener implements Response.ErrorListener {
    private final ApiResponse result;
    private final ResponseCallback listener;

    SignErrorListener(ApiResponse result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.body = error;
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        // With a null callback the outcome is recorded but not delivered.
        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
