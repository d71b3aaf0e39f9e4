package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.VolleyError;

/**
 * Error path for setNewPassword: success false plus a message from the error. Nothing is set or
 * called when callback is null.
 */
class SubmitErrorListener implements com.evlezo.yhj.volley.Response.ErrorListener {
    final AccountManager accountManager;

    final ResponseCallback callback;

    final ApiResponse response;

    SubmitErrorListener(AccountManager accountManager, ResponseCallback callback, ApiResponse response) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null) {
            this.response.success = false;
            this.response.message = com.evlezo.yhj.volley.VolleyErrors.getMessage(error, ApplicationController.getInstance());
            callback.onResponse(this.response);
        }
    }
}
