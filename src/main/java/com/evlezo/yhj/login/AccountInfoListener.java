/*
 * Turns a failed network request into a failure report. The error is converted to a readable
 * message, stored on the shared LoginResult, and the result is passed to the caller's callback.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class AccountInfoListener implements Response.ErrorListener {

    final AccountManager api;
    final LoginResult result;
    final ResponseCallback callback;

    AccountInfoListener(AccountManager api, LoginResult result, ResponseCallback callback) {
        this.api = api;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is written even when callback is null, and success is left as the result
        // already had it.
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (callback != null)
            callback.onResponse(result);
    }
}
