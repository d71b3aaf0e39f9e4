/*
 * Login request that sends the common headers only, with no token header. Its body is userName,
 * password and the fixed clientId "member"; the same clientId also appears in the query string
 * that AccountManager.login builds.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends BaseRequest {
    final AccountManager accountManager;

    final String userName;

    final String password;

    LoginRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener,
            String userName, String password) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Unlike the other requests in this package, it uses getCommonHeaders rather than the
        // member or mall headers.
        Map<String, String> headers = ApiUrls.getCommonHeaders();

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> body = new HashMap<String, Object>();

        body.put("userName", this.userName);
        body.put("clientId", "member");
        body.put("password", this.password);

        return body;
    }

}
