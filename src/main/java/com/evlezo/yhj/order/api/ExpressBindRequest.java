/*
 * Builds the express-binding request, whose inputs are only its method and URL. It adds the mall
 * headers with version 1.0 and the login token, and does not override getParams, so it supplies no
 * body fields of its own.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class ExpressBindRequest extends BaseRequest {
    final TradeApi owner;

    ExpressBindRequest(TradeApi owner, int method, String url, Response.Listener responseListener
            , Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }
}
