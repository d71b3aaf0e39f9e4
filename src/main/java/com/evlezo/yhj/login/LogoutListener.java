/*
 * Handles a successful server logout. The response text is ignored, the shared LoginResult is
 * marked successful with the logout message, and the callback is told.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.callback.ResponseCallback;

/**
 * Success path for logout. Blanks the in-memory token but does not save it to the store.
 */
class LogoutListener implements com.evlezo.yhj.volley.Response.Listener<String> {
    final AccountManager accountManager;

    final LoginResult result;

    final ResponseCallback callback;

    LogoutListener(AccountManager accountManager, LoginResult result, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        try {
            result.success = true;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.logout_succee);

            // Blanking the token makes a later logout take its early-return path. If session were
            // null here, the catch would turn the result into the generic error.
            accountManager.session.token = "";

        } catch (Exception e) {
            e.printStackTrace();

            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
