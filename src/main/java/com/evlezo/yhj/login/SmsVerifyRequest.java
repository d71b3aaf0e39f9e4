/*
 * Request that submits an SMS code for checking. It sends the member headers for version "1.0"
 * with no token header, and a form body of the phone number, the code and the code's id.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class SmsVerifyRequest extends BaseRequest {
    final AccountManager accountManager;

    final String phoneNumber;

    final String smsKaptcha;

    final String smsKaptchaId;

    /**
     * The three strings are stored by position in the order phoneNumber, smsKaptcha, smsKaptchaId,
     * and getParams sends each under the key of the same name.
     */
    SmsVerifyRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener,
            String phoneNumber, String smsKaptcha, String smsKaptchaId) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
        this.phoneNumber = phoneNumber;
        this.smsKaptcha = smsKaptcha;
        this.smsKaptchaId = smsKaptchaId;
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
        body.put("smsKaptcha", this.smsKaptcha);
        body.put("smsKaptchaId", this.smsKaptchaId);

        return body;
    }

}
