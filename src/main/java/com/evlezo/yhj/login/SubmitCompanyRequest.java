/*
 * Registration request for a company. It sends the mall headers for version "1.0" plus the token
 * header, and a body combining the phone and SMS code fields with the details held in a
 * CompanyInfo.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.login.model.CompanyInfo;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class SubmitCompanyRequest extends BaseRequest {
    final AccountManager accountManager;

    final String registerPhone;

    final String smsKaptchaId;

    final String smsKaptcha;

    final CompanyInfo companyInfo;

    /**
     * Arguments are stored by position as registerPhone, smsKaptchaId, smsKaptcha, companyInfo.
     * companyInfo must not be null, because getParams reads its fields directly.
     */
    SubmitCompanyRequest(AccountManager accountManager, int method, String url, com.evlezo.yhj.volley.Response.Listener<String> parseListener, com.evlezo.yhj.volley.Response.ErrorListener errorListener,
            String registerPhone, String smsKaptchaId, String smsKaptcha, CompanyInfo companyInfo) {
        super(method, url, parseListener, errorListener);
        this.accountManager = accountManager;
        this.registerPhone = registerPhone;
        this.smsKaptchaId = smsKaptchaId;
        this.smsKaptcha = smsKaptcha;
        this.companyInfo = companyInfo;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");
        // The map returned by addTokenHeader is the one sent, so the token accompanies this
        // request.
        headers = ApiUrls.addTokenHeader(headers);

        return headers;
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> body = new HashMap<String, Object>();

        body.put("registerPhone", registerPhone);
        body.put("smsKaptchaId", smsKaptchaId);
        body.put("smsKaptcha", smsKaptcha);
        // Each CompanyInfo field is copied as it is, so a null field is put into the map as a null
        // value.
        body.put("companyPersonalName", companyInfo.companyPersonalName);
        body.put("province", companyInfo.province);
        body.put("region", companyInfo.region);
        body.put("contactName", companyInfo.contactName);
        body.put("contactPhone", companyInfo.contactPhone);
        body.put("website", companyInfo.website);
        body.put("recommendPeople", companyInfo.recommendPeople);

        return body;
    }

}
