/*
 * Request that submits payer details for an order: it sends the version 1.0 mall headers with the
 * token header added, and a body of order id, name, id number, mobile number and payment type, all
 * fixed at construction.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;
import com.evlezo.yhj.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class PaymentRequest extends BaseRequest
{
    final TradeApi api;
    final String orderId, name, idNo, mobileNo, paymentType;
    PaymentRequest(TradeApi api, int i, String url, Response.Listener<String> success, Response.ErrorListener error, String orderId, String name, String idNo, String mobileNo, String paymentType)
    {
        super(i, url, success, error);
        this.api = api;
        this.orderId = orderId;
        this.name = name;
        this.idNo = idNo;
        this.mobileNo = mobileNo;
        this.paymentType = paymentType;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        // Create the headers for API version 1.0.
        Map<String,String> headers = ApiUrls.getMallHeaders("1.0");
        // Add the token header.
        return ApiUrls.addTokenHeader(headers);
    }

    @Override
    protected Map<String, Object> getParams()
    {
        // Built anew on every call from the final fields, so repeated calls give equal maps; a
        // null field still becomes a key mapped to null.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("name", name);
        map.put("idNo", idNo);
        map.put("mobileNo", mobileNo);
        map.put("paymentType", paymentType);
        return map;
    }
}
