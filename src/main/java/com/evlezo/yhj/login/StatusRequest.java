/*
 * Request for checkStatus. It sends only the mall headers for version "1.0", with no token header
 * and no body, so the value formatted into the URL is its whole input.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class StatusRequest extends BaseRequest {
    final AccountManager accountManager;

    StatusRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");
        return headers;
    }

}
