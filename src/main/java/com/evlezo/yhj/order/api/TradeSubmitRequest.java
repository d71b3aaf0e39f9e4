/*
 * The constructor hands method, url and both listeners to BaseRequest and keeps the five payment
 * values in final fields, so nothing changes after construction. getHeaders and getParams rebuild
 * their maps from those fields on every call, so repeated calls give the same content.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment request. All five values are sent exactly as given, nulls included, with the "1.0" mall
 * headers plus the token header.
 */
class TradeSubmitRequest extends BaseRequest {
    private final String orderId;
    private final String implementSerialNumber;
    private final String data;
    /**
     * Kept as a double, so 12.5 goes out as the number 12.5, not as the text "12.50".
     */
    private final double amount;
    private final String mac;

    TradeSubmitRequest(int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, String orderId,
                    String implementSerialNumber, String data, double amount,
                    String mac) {
        super(method, url, listener, errorListener);
        this.orderId = orderId;
        this.implementSerialNumber = implementSerialNumber;
        this.data = data;
        this.amount = amount;
        this.mac = mac;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");

        // The mall headers are fetched first and the token header is added on top of them; what
        // addTokenHeader returns is the final header map.
        return ApiUrls.addTokenHeader(headers);
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", this.orderId);
        params.put("implementSerialNumber", this.implementSerialNumber);
        params.put("data", this.data);
        // amount goes into the map as a Double, unlike the other values, which are strings.
        params.put("amount", this.amount);
        params.put("mac", this.mac);
        return params;
    }

}
