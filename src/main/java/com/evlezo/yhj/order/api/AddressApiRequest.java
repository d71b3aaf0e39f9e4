/*
 * Request type for address calls that keeps its TradeApi owner and sends mall headers with a token
 * header; method, URL and listeners are passed straight to BaseRequest.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class AddressApiRequest extends BaseRequest {
    final TradeApi owner;

    AddressApiRequest(TradeApi owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Builds the mall header map for version 1.0 and then adds the token header to it.
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }
}
