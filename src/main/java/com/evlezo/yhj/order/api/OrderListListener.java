/*
 * Parses a paged order list into a CartResult and reports it to the callback. The paging counters
 * come from "results" and "page", and each object in "rows" becomes an OrderItem2. Every row is
 * parsed inside its own try block, so a bad row is logged and dropped while the rest still load.
 * An error outside the rows, such as a body that is not valid JSON, fails the whole result with
 * the generic error string.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderListListener implements Response.Listener<String> {
    private final CartResult result;
    private final ResponseCallback listener;

    OrderListListener(CartResult result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        // Only the outer catch turns this back to false, so a failed row never makes the whole
        // result fail.
        result.success = true;
        try {
            JSONObject obj = new JSONObject(response);

            if (obj.has("results")) {
                // "results" goes to pageSize and "page" to pageNo; a non-numeric value makes
                // getInt throw and fails the whole list.
                result.pageSize = obj.getInt("results");
            }

            if (obj.has("page")) {
                result.pageNo = obj.getInt("page");
            }

            if (obj.has("rows")) {
                JSONArray array = obj.getJSONArray("rows");
                // A missing or empty "rows" array leaves result.cartItems as it was instead of
                // setting an empty list.
                if (array != null && array.length() > 0) {
                    ArrayList<OrderItem2> items = new ArrayList<OrderItem2>();
                    for (int i = 0; i < array.length(); i++) {
                        // Example: with three rows where the second is not a JSON object,
                        // getJSONObject throws, that row is skipped, and cartItems ends up with
                        // the other two items in their original order.
                        try {
                            JSONObject item = array.getJSONObject(i);
                            if (item != null) {
                                OrderItem2 orderItem = new OrderItem2();
                                if (item.has("id")) {
                                    orderItem.orderId = item.getString("id");
                                }
                                if (item.has("shopId")) {
                                    // "shopId" is stored as cartId and, further down, "agency" as
                                    // parcelType; every value is kept as a string, including
                                    // goodsCount.
                                    orderItem.cartId = item.getString("shopId");
                                }
                                if (item.has("requestId")) {
                                    orderItem.requestId = item.getString("requestId");
                                }
                                if (item.has("payAmount")) {
                                    orderItem.payAmount = item.getString("payAmount");
                                }
                                if (item.has("orderStatus")) {
                                    orderItem.status = item.getString("orderStatus");
                                }
                                if (item.has("createDateTime")) {
                                    orderItem.createDateTime = item.getString("createDateTime");
                                }
                                if (item.has("lastUpdateTime")) {
                                    orderItem.lastUpdateTime = item.getString("lastUpdateTime");
                                }
                                if (item.has("receiverName")) {
                                    orderItem.receiverName = item.getString("receiverName");
                                }
                                if (item.has("goodsCount")) {
                                    orderItem.goodsCount = item.getString("goodsCount");
                                }
                                if (item.has("pictureAddress")) {
                                    orderItem.imageUrl = item.getString("pictureAddress");
                                }
                                if (item.has("paymentType")) {
                                    orderItem.paymentType = item.getString("paymentType");
                                }
                                if (item.has("agency")) {
                                    orderItem.parcelType = item.getString("agency");
                                }
                                // only the presence of the key is recorded
                                if (item.has("voucherNo")) {
                                    // Without the key the field keeps the value a new OrderItem2
                                    // starts with; nothing here ever sets it to false.
                                    orderItem.canConfirmReceipt = true;
                                }

                                items.add(orderItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Assigned after the loop, so a non-empty "rows" in which every row failed
                    // still yields an empty list here.
                    result.cartItems = items;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
