/*
 * Parses a payment-info response into an OrderSummary. Three top-level keys fill summary fields,
 * and "orderList" becomes a list of OrderItem. Each item carries a new MallOrder with its amounts
 * and, from "detail", a list of GoodsInfo. No item has its own error handling, so any exception,
 * even in a single goods entry, fails the whole summary with the generic error string. The
 * callback, when set, is called once after parsing in either case.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.api.order.model.MallOrder;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.api.order.model.OrderSummary;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PayInfoListener implements Response.Listener<String> {
    private final OrderSummary result;
    private final ResponseCallback listener;

    PayInfoListener(OrderSummary result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // Success is assumed up front and cleared only by the catch block, so a body with none of
        // the expected keys still reports success.
        result.success = true;

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("id")) {
                // The mapping is "id" to orderNo, "payAmount" to status and "addressUrl" to
                // createTime, each read as a string.
                result.orderNo = obj.getString("id");
            }

            if (obj.has("payAmount")) {
                result.status = obj.getString("payAmount");
            }

            if (obj.has("addressUrl")) {
                result.createTime = obj.getString("addressUrl");
            }

            if (obj.has("orderList")) {
                JSONArray array = obj.getJSONArray("orderList");
                // An absent or empty "orderList" leaves result.items unchanged.
                if (array != null && array.length() > 0) {
                    ArrayList<OrderItem> items = new ArrayList<OrderItem>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            OrderItem orderItem = new OrderItem();
                            // Created before any field is read, so every item in result.items has
                            // a payment even when its object has none of these keys.
                            orderItem.payment = new MallOrder();

                            if (item.has("id")) {
                                orderItem.payment.id = item.getString("id");
                            }

                            if (item.has("orderAmount")) {
                                orderItem.payment.orderAmount = item.getString("orderAmount");
                            }

                            if (item.has("payAmount")) {
                                orderItem.payment.totalPrice = item.getString("payAmount");
                            }

                            if (item.has("requestId")) {
                                orderItem.payment.requestId = item.getString("requestId");
                            }

                            if (item.has("agency")) {
                                orderItem.payment.agency = item.getString("agency");
                            }

                            if (item.has("detail")) {
                                JSONArray orders = item.getJSONArray("detail");
                                if (orders != null && orders.length() > 0) {
                                    ArrayList<GoodsInfo> goodsItems = new ArrayList<GoodsInfo>();
                                    for (int j = 0; j < orders.length(); j++) {
                                        // A non-object entry in "detail" makes getJSONObject
                                        // throw, which fails the whole summary, not just this
                                        // order.
                                        JSONObject order = orders.getJSONObject(j);

                                        GoodsInfo info = new GoodsInfo();
                                        if (order.has("goodsId")) {
                                            info.goodsId = order.getString("goodsId");
                                        }

                                        if (order.has("goodsName")) {
                                            info.name = order.getString("goodsName");
                                        }

                                        if (order.has("goodsAmount")) {
                                            info.price = order.getString("goodsAmount");
                                        }

                                        if (order.has("goodsCount")) {
                                            // getInt takes a number or a numeric string: "2" gives
                                            // a count of 2, while "two" throws and fails the
                                            // response.
                                            info.count = order.getInt("goodsCount");
                                        }

                                        if (order.has("pictureAddress")) {
                                            info.imageUrl = order.getString("pictureAddress");
                                        }

                                        goodsItems.add(info);
                                    }

                                    // Set only for a non-empty "detail", so an order's goodsList
                                    // can stay null.
                                    orderItem.payment.goodsList = goodsItems;
                                }
                            }

                            items.add(orderItem);
                        }

                    }
                    result.items = items;
                }
            }
        } catch (Exception e) {
            // Fields set before the exception stay in result, so a failed summary can still hold
            // orderNo or status values.
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }


        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
