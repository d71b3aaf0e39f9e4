/*
 * Parses a JSON object reply into a new ShopDetail stored as orderBase on the shared
 * OrderBaseResult, then passes the result to the callback. Each key is optional, but a present key
 * whose value has the wrong type throws and marks the result failed.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.api.order.model.ShopDetail;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

/**
 * Listener for the payment order details.
 */
class PaymentOrderListener implements Response.Listener<String>
{
    final TradeApi api;
    final OrderBaseResult result;
    final ResponseCallback listener;

    PaymentOrderListener(TradeApi api, OrderBaseResult result, final ResponseCallback listener)
    {
        this.api = api;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // success is set first and reversed only in the catch block; unlike the other parsers
            // here, no message is written on failure, so message keeps whatever it held.
            result.success = true;
            ShopDetail input = new ShopDetail();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null)
            {
                if (jsonObject.has("orderId"))
                {
                    input.orderId = jsonObject.getString("orderId");
                }
                if (jsonObject.has("requestId"))
                {
                    input.requestId = jsonObject.getString("requestId");
                }
                if (jsonObject.has("agentId"))
                {
                    // "agentId" fills shopId and "matchId" fills shopName; every other key fills
                    // the field of the same name.
                    input.shopId = jsonObject.getString("agentId");
                }
                if (jsonObject.has("paymentId"))
                {
                    input.paymentId = jsonObject.getString("paymentId");
                }
                if (jsonObject.has("matchId"))
                {
                    input.shopName = jsonObject.getString("matchId");
                }
                if (jsonObject.has("userName"))
                {
                    input.userName = jsonObject.getString("userName");
                }
                if (jsonObject.has("password"))
                {
                    input.password = jsonObject.getString("password");
                }
                if (jsonObject.has("callbackUrl"))
                {
                    input.callbackUrl = jsonObject.getString("callbackUrl");
                }
                if (jsonObject.has("amount"))
                {
                    // getDouble accepts a number or numeric string, so "12.50" becomes 12.5; other
                    // values throw.
                    input.amount = jsonObject.getDouble("amount");
                }
                // orderBase is assigned only after every field parsed, so an exception earlier
                // leaves it unchanged.
                result.orderBase = input;
            }
        }
        catch (Exception e)
        {
            result.success = false;
            e.printStackTrace();
        }
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
