/*
 * Builds an order submission from an OrderPayload. The timestamp and pay amount are sent as plain
 * params. Each goods entry is reduced to goodsId, goodsCount and shopId inside a JSON array under
 * mallOrderDetails. The request sends mall headers at version 2.0 plus the token header, unlike
 * the sibling requests, which use 1.0.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.OrderPayload;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitRequest extends BaseRequest {
    final OrderPayload payload;
    final TradeApi owner;

    OrderSubmitRequest(TradeApi owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, OrderPayload payload) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    protected Map<String, Object> getParams() {
        // Values are mixed types: two strings and one JSONArray share this map.
        Map<String, Object> params = new HashMap();
        params.put("requestTimestamp", this.payload.requestTimestamp);
        params.put("payAmount", this.payload.payAmount);
        JSONArray good = new JSONArray();
        // A null goods list still sends an empty array, so mallOrderDetails is always present.
        if (this.payload.goods != null) {
            for (int i = 0; i < this.payload.goods.size(); i++) {
                JSONObject info = new JSONObject();
                try {
                    info.put("goodsId", this.payload.goods.get(i).goodsId);
                    info.put("goodsCount", this.payload.goods.get(i).count);
                    info.put("shopId", this.payload.goods.get(i).shopId);
                    // The entry is stored at its own index, so the array order matches the goods
                    // list.
                    good.put(i, info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.put("mallOrderDetails", good);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Uses the version 2.0 mall headers, then adds the token header.
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("2.0"));
    }
}
