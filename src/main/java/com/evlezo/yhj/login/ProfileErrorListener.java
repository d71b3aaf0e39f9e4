/*
 * Error path for the profile request made through LoginManager. It writes the VolleyErrors message
 * into the shared UserInfoResult, reports it if a callback is given, and then clears
 * LoginManager.requesting.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.model.UserInfoResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.VolleyError;

class ProfileErrorListener implements com.evlezo.yhj.volley.Response.ErrorListener {
    final LoginManager loginManager;

    final UserInfoResult result;

    final ResponseCallback callback;

    ProfileErrorListener(LoginManager loginManager, UserInfoResult result, ResponseCallback callback) {
        this.loginManager = loginManager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.message = com.evlezo.yhj.volley.VolleyErrors.getMessage(error, ApplicationController.getInstance());

        if (result != null && callback != null) {
            callback.onResponse(result);
        }

        // requesting is cleared only after the callback has run, so code inside the callback still
        // sees it set.
        loginManager.requesting = false;
    }
}
