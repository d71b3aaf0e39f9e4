/*
 * Error listener that marks the shared result as failed, fills its message from the network error
 * and delivers it to the callback.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class VerifyErrorListener implements Response.ErrorListener {

    final AccountManager api;
    final ResponseCallback callback;
    final ApiResponse result;

    VerifyErrorListener(AccountManager api, ResponseCallback callback, ApiResponse result) {
        this.api = api;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike AccountInfoListener, nothing on the result is touched when callback is null.
        if (callback != null) {
            result.success = false;
            // VolleyErrors builds the text using the application context.
            result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
            callback.onResponse(result);
        }
    }
}
