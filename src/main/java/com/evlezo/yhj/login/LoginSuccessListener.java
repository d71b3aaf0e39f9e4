/*
 * Success listener that ignores the response body. It reports success by setting the flag on the
 * shared result and passing the result to the callback.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class LoginSuccessListener implements Response.Listener<String> {

    final AccountManager api;
    final ResponseCallback callback;
    final ApiResponse result;

    LoginSuccessListener(AccountManager api, ResponseCallback callback, ApiResponse result) {
        this.api = api;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onResponse(String o) {
        // With no callback, the result is left unchanged.
        if (callback != null) {
            result.success = true;
            callback.onResponse(result);
        }
    }
}
