/*
 * Success path for checkStatus. It reads the "status" string from the JSON body into the shared
 * ApiResponse's message and reports success, or reports failure on a JSONException. The callback,
 * if any, is called in both cases.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatusParseListener implements com.evlezo.yhj.volley.Response.Listener<String> {
    final AccountManager accountManager;

    final ResponseCallback callback;

    final ApiResponse response;

    StatusParseListener(AccountManager accountManager, ApiResponse response, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onResponse(String responseString) {
        try {
            // A malformed body reports a failure, its message from VolleyErrors.getMessage with a
            // null error.
            this.response.success = true;

            JSONObject response1 = new JSONObject(responseString);

            // The server's status string is delivered as the message rather than in a field of its
            // own, so callers read checkStatus results from message. A missing status key also
            // throws JSONException and takes the failure path.
            this.response.message = response1.getString("status");

        } catch (JSONException e) {
            e.printStackTrace();
            this.response.success = false;
            this.response.message = com.evlezo.yhj.volley.VolleyErrors.getMessage(null, ApplicationController.getInstance());
        }

        if (callback != null) {
            callback.onResponse(this.response);
        }
    }
}
