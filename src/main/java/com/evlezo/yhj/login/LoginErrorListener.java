/*
 * Error path for login: the message from VolleyErrors.getMessage is written into the shared
 * LoginResult, and the result goes to the callback.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.VolleyError;

class LoginErrorListener implements com.evlezo.yhj.volley.Response.ErrorListener {
    final AccountManager accountManager;

    final LoginResult result;

    final ResponseCallback callback;

    LoginErrorListener(AccountManager accountManager, LoginResult result, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message is set even without a callback; success is not touched here, so it keeps the
        // value LoginResult started with.
        result.message = com.evlezo.yhj.volley.VolleyErrors.getMessage(error, ApplicationController.getInstance());

        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
