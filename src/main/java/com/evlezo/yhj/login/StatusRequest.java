package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.t;

import java.util.Map;

/**
 * Status-check request with mall headers at "1.0", no token header and no body override.
 */
class StatusRequest extends t {
    final AccountManager accountManager;

    StatusRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.s.b<String> parseListener, com.evlezo.yhj.volley.s.a errorListener) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
    }

    @Override
    public Map<String, String> a() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");
        return headers;
    }

}
