/*
 * Sends an address edit built by TradeApi.updateAddress. The request carries the mall headers
 * (version 1.0) plus the login token, and turns the address fields into the form keys the server
 * expects.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class AddressUpdateRequest extends BaseRequest {
    final TradeApi owner;
    final AddressInfo address;

    AddressUpdateRequest(TradeApi owner, int method, String url, Response.Listener responseListener
            , Response.ErrorListener errorListener, AddressInfo address) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.address = address;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // All seven keys are always present, because a null field is sent as an empty string
        // rather than left out. Two keys are renamed on the way: name becomes receiverName and
        // phone becomes receiverTel. Example: name "x" and phone null give receiverName=x and
        // receiverTel="".
        Map<String, Object> params = new HashMap<>();

        params.put("receiverName", address.name == null ? "" : address.name);
        params.put("postcode", address.postcode == null ? "" : address.postcode);
        params.put("province", address.province == null ? "" : address.province);
        params.put("city", address.city == null ? "" : address.city);
        params.put("region", address.region == null ? "" : address.region);
        params.put("receiverTel", address.phone == null ? "" : address.phone);
        params.put("detail", address.detail == null ? "" : address.detail);
        return params;
    }

}
