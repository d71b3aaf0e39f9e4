/*
 * Request that reports an order's status: it sends the version 1.0 mall headers with the token
 * header added, and a body of the five string values fixed at construction.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;
import com.evlezo.yhj.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Order status update request
 */
class OrderStatusRequest extends BaseRequest
{
    final TradeApi api;
    final String orderId, agentId, status, signId, leshuaOrderId;
    OrderStatusRequest(TradeApi api, int i, String url, Response.Listener<String> success, Response.ErrorListener error, String orderId, String agentId, String status, String signId, String leshuaOrderId)
    {
        super(i, url, success, error);
        this.api = api;
        this.orderId = orderId;
        this.agentId = agentId;
        this.status = status;
        this.signId = signId;
        this.leshuaOrderId = leshuaOrderId;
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
        // A fresh map is built on every call from the final fields, so repeated calls give equal
        // maps; HashMap keeps null values, so a null argument still appears as a key mapped to
        // null.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("agentId", agentId);
        map.put("status", status);
        map.put("signId", signId);
        map.put("leshuaOrderId", leshuaOrderId);
        return map;
    }
}
