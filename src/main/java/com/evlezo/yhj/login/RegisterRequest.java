/*
 * Holds the phone number, the SMS code and its id, and a password as constructor fields and turns
 * them into the form body. The password is sent twice, as password and as rePassword, so the
 * caller supplies it only once.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The new-password request (POST details/password) with member headers and no token header.
 */
class RegisterRequest extends BaseRequest {
    final AccountManager accountManager;

    final String phoneNumber;

    final String smsKaptchaId;

    final String smsKaptcha;

    final String password;

    /**
     * Arguments are stored by position in the order phoneNumber, smsKaptchaId, smsKaptcha,
     * password, and getParams sends each under the key of the same name.
     */
    RegisterRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener,
            String phoneNumber, String smsKaptchaId, String smsKaptcha, String password) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
        this.phoneNumber = phoneNumber;
        this.smsKaptchaId = smsKaptchaId;
        this.smsKaptcha = smsKaptcha;
        this.password = password;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMemberHeaders("1.0");

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> body = new HashMap<String, Object>();

        body.put("phoneNumber", this.phoneNumber);
        body.put("smsKaptchaId", smsKaptchaId);
        body.put("smsKaptcha", smsKaptcha);
        body.put("password", this.password);
        // Because rePassword always equals password here, any confirmation check has to happen
        // before this request is built.
        body.put("rePassword", this.password);

        return body;
    }

}
