package com.evlezo.yhj.order.api;

import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;
import com.evlezo.yhj.api.ApiUrls;

import java.util.Map;

class MapRequest extends BaseRequest
{
    final TradeApi api;
    /**
     * Raw map supplied by the caller and sent as the body unchanged.
     */
    final Map params;
    MapRequest(TradeApi api, int method, String url, Response.Listener<String> success, Response.ErrorListener error, Map params)
    {
        super(method, url, success, error);
        this.api = api;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Create the headers for API version 1.0.
        Map<String,String> headers = ApiUrls.getMallHeaders("1.0");
        // Add the token header.
        return ApiUrls.addTokenHeader(headers);
    }

    /**
     * Get the parameters that are given.
     * @return the map of body parameters.
     */
    @Override
    protected Map<String, Object> getParams() {
        // Returns the caller's own map, not a copy, so changes the caller makes before sending
        // show up in the body.
        return params;
    }
}
