/*
 * Request for shop sales statistics that only adds the mall headers for version "1.0" plus the
 * token header. The URL, method and listeners come from ShopManager.fetchStatistics.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class ShopCountRequest extends BaseRequest {

    final ShopManager manager;

    ShopCountRequest(final ShopManager manager, int method, String url, final Response.Listener listener, final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.manager = manager;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }
}
