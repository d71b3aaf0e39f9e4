package com.evlezo.yhj.login;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

/**
 * Success path for setNewPassword. The body text is not read, and without a callback nothing
 * happens.
 */
class SubmitSuccessListener implements com.evlezo.yhj.volley.Response.Listener<String> {
    final AccountManager accountManager;

    final ResponseCallback callback;

    final ApiResponse response;

    SubmitSuccessListener(AccountManager accountManager, ResponseCallback callback, ApiResponse response) {
        this.accountManager = accountManager;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onResponse(String response1) {
        if (callback != null) {
            this.response.success = true;
            callback.onResponse(this.response);
        }
    }
}
