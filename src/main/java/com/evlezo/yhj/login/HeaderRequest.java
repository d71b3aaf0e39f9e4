/*
 * Request type tied to LoginManager that sends the member headers for version "1.0" plus the token
 * header. It overrides no body, so only the URL, method and headers describe the call.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class HeaderRequest extends BaseRequest {
    final LoginManager loginManager;

    HeaderRequest(LoginManager loginManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener) {
        super(method, url, parseListener, errorListener);
        this.loginManager = loginManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMemberHeaders("1.0");

        headers = ApiUrls.addTokenHeader(headers);

        return headers;
    }
}
