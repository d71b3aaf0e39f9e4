/*
 * Hands the method, url and both listeners to BaseRequest and keeps a user name, kaptcha and
 * kaptchaId. The overrides supply member headers at version "1.0" and a body map of those three
 * values.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class ResetPasswordRequest extends BaseRequest {

    final AccountManager api;
    final String userName;
    final String kaptcha;
    final String kaptchaId;

    ResetPasswordRequest(AccountManager api, int method, String url, Response.Listener successListener, Response.ErrorListener errorListener, String userName, String kaptcha, String kaptchaId) {
        super(method, url, successListener, errorListener);
        this.api = api;
        this.userName = userName;
        this.kaptcha = kaptcha;
        this.kaptchaId = kaptchaId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.getMemberHeaders("1.0");
    }

    @Override
    protected Map<String, Object> getParams() {
        // A new map is built on each call, and null values go in as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("kaptcha", kaptcha);
        map.put("kaptchaId", kaptchaId);
        return map;
    }
}
