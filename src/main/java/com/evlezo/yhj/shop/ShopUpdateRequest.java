/*
 * Sends an edited ShopInfo to the update endpoint with the mall headers and the token header.
 * getParams builds the form fields from the shop given at construction.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class ShopUpdateRequest extends BaseRequest {

    final ShopManager manager;

    final ShopInfo shop;

    ShopUpdateRequest(final ShopManager manager, int method, String url, final Response.Listener listener, final Response.ErrorListener errorListener, final ShopInfo shop) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        this.shop = shop;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }

    /**
     * Name, description and logo go in as the field values themselves, while coordinates and
     * address pass through String.valueOf; a latitude of 39.9, for example, is sent as the text
     * 39.9.
     */
    @Override
    protected Map<String, Object> getParams() {

        Map<String, Object> map = new HashMap<String, Object>();

        // Keys differ from the fetch reply: describe goes out as shopDescribe and photoUrl as
        // shopLogoAddress. String.valueOf sends a null address as the text "null".
        map.put("shopName", shop.name);
        map.put("shopDescribe", shop.describe);
        map.put("shopLogoAddress", shop.photoUrl);
        map.put("lng", String.valueOf(shop.longitude));
        map.put("lat", String.valueOf(shop.latitude));
        map.put("mapAddress", String.valueOf(shop.address));

        return map;
    }
}
