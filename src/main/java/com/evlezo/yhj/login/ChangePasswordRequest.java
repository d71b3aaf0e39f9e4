/*
 * Request for changing a logged-in member's password. Its headers are the member set for version
 * "1.0" plus the token header. Its body holds the old password, the new one and the confirmation,
 * each sent exactly as given.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class ChangePasswordRequest extends BaseRequest {
    final AccountManager accountManager;

    final String oldPassword;

    final String password;

    final String rePassword;

    ChangePasswordRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener,
            String oldPassword, String password, String rePassword) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
        this.oldPassword = oldPassword;
        this.password = password;
        this.rePassword = rePassword;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMemberHeaders("1.0");
        // Whatever map addTokenHeader returns replaces headers, so the token is part of what is
        // sent.
        headers = ApiUrls.addTokenHeader(headers);

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> body = new HashMap<String, Object>();

        body.put("oldPassword", oldPassword);
        body.put("password", password);
        // rePassword is the caller's confirmation value, sent unchanged; RegisterRequest instead
        // fills it from password.
        body.put("rePassword", rePassword);

        return body;
    }

}
