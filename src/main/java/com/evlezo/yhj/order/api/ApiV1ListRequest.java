/*
 * Volley request that overrides only the headers of BaseRequest, sending the version "1.0" mall
 * headers with the token header added.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class ApiV1ListRequest extends BaseRequest {

	ApiV1ListRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");
        
        // The request sends the map returned by addTokenHeader, not the local one.
        return ApiUrls.addTokenHeader(headers);
	}

}
