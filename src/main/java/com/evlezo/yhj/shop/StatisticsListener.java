/*
 * Parses the shop statistics reply into an Order inside the OrderResponse. Four optional arrays
 * hold time/value rows: "amount" and "disAmount" become Payment lists in payments and refunds, and
 * "count" and "disCount" become Coupon lists in discounts and coupons. Four required string keys
 * fill orderNo, status, createTime and remark. Any parse error sets success to false, and the
 * callback gets the result either way.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.order.model.Coupon;
import com.evlezo.yhj.order.model.Order;
import com.evlezo.yhj.order.model.OrderResponse;
import com.evlezo.yhj.order.model.Payment;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class StatisticsListener implements Response.Listener<String> {

    final ShopManager manager;

    final OrderResponse result;

    final ResponseCallback callback;

    StatisticsListener(final ShopManager manager, final OrderResponse result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            result.success = true;
            JSONObject obj = new JSONObject(response);
            // An empty object {} skips all parsing, so success stays true and result.order is not
            // set.
            if (obj != null && obj.length() > 0) {
                Order order = new Order();
                if (obj.has("amount")) {
                    // For "amount": [{"time":"09:00","value":12.5}] this yields one Payment with
                    // method "09:00" and amount 12.5.
                    ArrayList<Payment> payments = new ArrayList<Payment>();
                    JSONArray array = obj.getJSONArray("amount");
                    // An empty array still stores an empty list, while a missing key leaves the
                    // field unset.
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonobj = array.getJSONObject(i);
                            if (jsonobj != null) {
                                Payment payment = new Payment();
                                payment.method = jsonobj.getString("time");
                                payment.amount = jsonobj.getDouble("value");
                                payments.add(payment);
                            }
                        }
                    }
                    order.payments = payments;

                }

                if (obj.has("disAmount")) {
                    ArrayList<Payment> refunds = new ArrayList<Payment>();
                    JSONArray array = obj.getJSONArray("disAmount");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonobj = array.getJSONObject(i);
                            if (jsonobj != null) {
                                Payment refund = new Payment();
                                refund.method = jsonobj.getString("time");
                                refund.amount = jsonobj.getDouble("value");
                                refunds.add(refund);
                            }
                        }
                    }
                    order.refunds = refunds;
                }

                if (obj.has("count")) {
                    ArrayList<Coupon> coupons = new ArrayList<Coupon>();
                    JSONArray array = obj.getJSONArray("count");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsobj = array.getJSONObject(i);
                            if (jsobj != null) {
                                Coupon coupon = new Coupon();
                                coupon.code = jsobj.getString("time");
                                // getInt truncates a decimal value, so 3.7 becomes 3.
                                coupon.value = jsobj.getInt("value");
                                coupons.add(coupon);
                            }
                        }
                    }
                    // Rows from "count" land in order.discounts, and rows from "disCount" below
                    // land in order.coupons.
                    order.discounts = coupons;
                }

                if (obj.has("disCount")) {
                    ArrayList<Coupon> discounts = new ArrayList<Coupon>();
                    JSONArray array = obj.getJSONArray("disCount");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsobj = array.getJSONObject(i);
                            if (jsobj != null) {
                                Coupon discount = new Coupon();
                                discount.code = jsobj.getString("time");
                                discount.value = jsobj.getInt("value");
                                discounts.add(discount);
                            }
                        }
                    }
                    order.coupons = discounts;
                }

                // These four keys are required: a reply without, say, "yes_count" throws, success
                // becomes false, and result.order is never assigned even though the lists were
                // parsed.
                order.orderNo = obj.getString("now_amount");
                order.status = obj.getString("yes_amount");
                order.createTime = obj.getString("now_count");
                order.remark = obj.getString("yes_count");

                result.order = order;
            }


        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
        }
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
