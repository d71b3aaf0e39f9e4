/*
 * Request that sets only its headers, the version 1.0 mall headers plus the token header. The
 * method, URL and both listeners pass unchanged to BaseRequest.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;
import com.evlezo.yhj.api.ApiUrls;

import java.util.Map;

class VersionedRequest extends BaseRequest
{
    final TradeApi api;
    VersionedRequest(TradeApi api, int i, String fundraisersUrl, Response.Listener<String> success, Response.ErrorListener error)
    {
        super(i, fundraisersUrl, success, error);
        this.api = api;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Create the headers for API version 1.0.
        Map<String,String> headers = ApiUrls.getMallHeaders("1.0");
        // Add the token header.
        return ApiUrls.addTokenHeader(headers);
    }

}
