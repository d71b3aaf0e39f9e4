/*
 * Parses the reply to a payment-creation call into a new GoodsInfo on the shared GoodsDetailResult
 * and passes the result to the callback. It reads the same top-level fields as the order-creation
 * parser except payerName and idNum, so those stay at their GoodsInfo defaults. Any parse error
 * marks the result failed with the pay-create-fail text rather than the generic one.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener for create order.
 */
class PayOrderListener implements Response.Listener<String>
{
    final TradeApi api;
    final GoodsDetailResult result;
    final ResponseCallback listener;

    PayOrderListener(TradeApi api, GoodsDetailResult result, final ResponseCallback listener)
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
            // success is set first and reversed only in the catch block; goodsDetail is assigned
            // after parsing ends, so a failed parse never exposes a half-filled GoodsInfo.
            result.success = true;
            GoodsInfo input = new GoodsInfo();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null)
            {
                if (jsonObject.has("id"))
                {
                    input.orderId = jsonObject.getString("id");
                }
                if (jsonObject.has("orderUrl"))
                {
                    input.orderUrl = jsonObject.getString("orderUrl");
                }
                if (jsonObject.has("aliLimit"))
                {
                    // getInt takes a number or numeric string, so "2000" gives 2000, while "abc"
                    // throws and fails the reply.
                    input.aliLimit = jsonObject.getInt("aliLimit");
                }
                if (jsonObject.has("wxLimit"))
                {
                    input.wxLimit = jsonObject.getInt("wxLimit");
                }
                if (jsonObject.has("posLimit"))
                {
                    input.posLimit = jsonObject.getInt("posLimit");
                }
                if (jsonObject.has("isRealName"))
                {
                    // getBoolean accepts true or false, or those words as strings in any case;
                    // other values throw.
                    input.isRealName = jsonObject.getBoolean("isRealName");
                }
                if (jsonObject.has("paymentType"))
                {
                    JSONArray types = jsonObject.getJSONArray("paymentType");
                    if (types != null && types.length() > 0)
                    {
                        // Flags only ever switch on; empty entries are skipped and unknown names
                        // ignored, so ["pos","xgdpos","other"] sets posEnabled and xgdPosEnabled
                        // only.
                        for (int i = 0; i < types.length(); i++)
                        {
                            String type = types.getString(i);
                            if (type == null || "".equals(type)) continue;
                            if (type.equals("qrcode"))
                                input.qrcodeEnabled = true;
                            else if (type.equals("pos"))
                                input.posEnabled = true;
                            else if (type.equals("xgdpos"))
                                input.xgdPosEnabled = true;
                            else if (type.equals("tspos"))
                                input.tsPosEnabled = true;
                            else if (type.equals("alipay"))
                                input.alipayEnabled = true;
                            else if (type.equals("weixin"))
                                input.weixinEnabled = true;
                        }
                    }
                }
                if (jsonObject.has("orderList"))
                {
                    JSONArray array = jsonObject.getJSONArray("orderList");
                    if (array != null && array.length() > 0)
                    {
                        // Entries are appended in reply order; amounts and counts are kept as
                        // strings, with numeric values converted by getString.
                        for (int i = 0; i < array.length(); i++)
                        {
                            OrderItem2 goods = new OrderItem2();
                            JSONObject goodsItem = array.getJSONObject(i);
                            if (goodsItem.has("id"))
                            {
                                goods.orderId = goodsItem.getString("id");
                            }
                            if (goodsItem.has("requestId"))
                            {
                                goods.requestId = goodsItem.getString("requestId");
                            }
                            if (goodsItem.has("payAmount"))
                            {
                                goods.payAmount = goodsItem.getString("payAmount");
                            }
                            if (goodsItem.has("orderAmount"))
                            {
                                goods.orderAmount = goodsItem.getString("orderAmount");
                            }
                            if (goodsItem.has("agency"))
                            {
                                // The reply's "agency" key fills parcelType.
                                goods.parcelType = goodsItem.getString("agency");
                            }
                            if (goodsItem.has("goodsCount"))
                            {
                                goods.goodsCount = goodsItem.getString("goodsCount");
                            }
                            if (goodsItem.has("pictureList"))
                            {
                                JSONArray pictureArray = goodsItem.getJSONArray("pictureList");
                                // An empty pictureList leaves goods.imageUrls unset rather than
                                // set to an empty list.
                                if (pictureArray != null && pictureArray.length() > 0)
                                {
                                    ArrayList<String> pictures = new ArrayList<>();
                                    // Pictures keep their reply order and are stored as plain
                                    // strings.
                                    for (int j = 0; j < pictureArray.length(); j++)
                                    {
                                        String picture = pictureArray.getString(j);
                                        pictures.add(picture);
                                    }
                                    goods.imageUrls = pictures;
                                }
                            }
                            // Needs GoodsInfo to supply a non-null orders list; a null list would
                            // throw and be reported as a failed reply.
                            input.orders.add(goods);
                        }
                    }
                }
            }
            result.goodsDetail = input;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result.success = false;
            // Failure reports the order_manager_pay_create_fail string; goodsDetail stays
            // unassigned because the exception skipped that line.
            result.message = ApplicationController.getInstance().getResources().getString(R.string.order_manager_pay_create_fail);
        }
        // Pass to the listener.
        if (listener != null)
        {
            listener.onResponse(result);
        }
    }
}
