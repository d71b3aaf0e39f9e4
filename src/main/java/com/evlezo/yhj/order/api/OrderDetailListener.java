/*
 * Parses the order-detail JSON into the caller's OrderItem and reports the outcome through an
 * OrderItemResult. A few top-level keys fill order fields directly. "mallOrder" becomes a
 * MallOrder with its goods list, "mallAddress" becomes an AddressInfo and "mallExpress" becomes an
 * ExpressBean, and each one is attached to the order. Any exception during parsing turns the
 * result into a failure that carries the generic error string. In both outcomes the callback, if
 * set, gets the result once, after parsing ends.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.api.order.model.MallOrder;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderDetailListener implements Response.Listener<String> {
    private final OrderItemResult result;
    /**
     * Supplied by the caller and filled in place; it is handed back in result.item only when the
     * whole parse finishes.
     */
    private final OrderItem order;
    /**
     * Copied into the address's addressId and the express's orderId; it is not read from the
     * response.
     */
    private final String orderId;
    private final ResponseCallback listener;

    OrderDetailListener(OrderItemResult result, OrderItem order,
                        String orderId, ResponseCallback listener) {
        this.result = result;
        this.order = order;
        this.orderId = orderId;
        this.listener = listener;
    }


    @Override
    public void onResponse(String response) {
        // Set before parsing and reset only by the catch block, so a response with none of the
        // expected keys still counts as success.
        result.success = true;

        try {
            JSONObject obj = new JSONObject(response);

            // Read first because every goods entry built below copies order.skuCode into its
            // agency; if "agency" is missing they get whatever skuCode the caller's order already
            // held.
            if (obj.has("agency")) {
                order.skuCode = obj.getString("agency");
            }

            if (obj.has("supplierName")) {
                // The "supplierName" value is stored in order.imageUrl, and "paymentType" below
                // goes into order.goodsName.
                order.imageUrl = obj.getString("supplierName");
            }

            // 支付类型
            if (obj.has("paymentType")) {
                order.goodsName = obj.getString("paymentType");
            }

            // 汇总
            if (obj.has("mallOrder")) {
                // If "mallOrder" is present but is not a JSON object, getJSONObject throws and the
                // whole response becomes a failure.
                JSONObject item = obj.getJSONObject("mallOrder");
                if (item != null) {
                    // A fresh MallOrder is attached whenever "mallOrder" is present, even if it
                    // has none of the keys read below.
                    MallOrder payment = new MallOrder();

                    if (item.has("createDateTime")) {
                        payment.createDateTime = item
                                .getString("createDateTime");
                    }

                    if (item.has("orderAmount")) {
                        payment.orderAmount = item.getString("orderAmount");
                    }

                    if (item.has("payAmount")) {
                        // "payAmount" lands in totalPrice; all amounts stay as the strings sent,
                        // with no numeric parsing.
                        payment.totalPrice = item.getString("payAmount");
                    }

                    if (item.has("privilegeAmount")) {
                        payment.privilegeAmount = item
                                .getString("privilegeAmount");
                    }

                    if (item.has("requestId")) {
                        payment.requestId = item.getString("requestId");
                    }

                    if (item.has("status")) {
                        payment.status = item.getString("status");
                    }

                    // 明细
                    if (item.has("mallOrderDetails")) {
                        JSONArray array = item
                                .getJSONArray("mallOrderDetails");

                        // An empty details array leaves payment.goodsList unset rather than giving
                        // it an empty list.
                        if (array != null && array.length() > 0) {
                            ArrayList<GoodsInfo> orders = new ArrayList<GoodsInfo>();

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject orderObj = array.getJSONObject(i);
                                if (orderObj != null) {
                                    GoodsInfo info = new GoodsInfo();

                                    // Relies on skuCode having been set from "agency" above;
                                    // reading "agency" after this loop would leave these copies
                                    // stale.
                                    info.agency = order.skuCode;

                                    if (orderObj.has("goodsAmount")) {
                                        info.price = orderObj.getString("goodsAmount");
                                    }

                                    if (orderObj.has("goodsCount")) {
                                        // getInt accepts a number or a numeric string and throws
                                        // on anything else; entries have no try block of their
                                        // own, so one bad count fails the whole detail response.
                                        info.count = orderObj.getInt("goodsCount");
                                    }

                                    if (orderObj.has("goodsId")) {
                                        info.goodsId = orderObj.getString("goodsId");
                                    }

                                    if (orderObj.has("goodsName")) {
                                        info.name = orderObj
                                                .getString("goodsName");
                                    }

                                    if (orderObj.has("pictureAddress")) {
                                        info.imageUrl = orderObj
                                                .getString("pictureAddress");
                                    }

                                    orders.add(info);
                                }

                            }

                            payment.goodsList = orders;
                        }

                    }

                    order.payment = payment;
                }

            }

            // 收货地址明细
            AddressInfo addressInfo = new AddressInfo();
            // The address is created and attached even when "mallAddress" is absent, so after a
            // successful parse order.category is never null. In that case it carries only addressId.
            addressInfo.addressId = orderId;
            if (obj.has("mallAddress")) {
                JSONObject item = obj.getJSONObject("mallAddress");

                if (item != null) {
                    if (item.has("city")) {
                        addressInfo.city = item.getString("city");
                    }

                    if (item.has("createDateTime")) {
                        addressInfo.createDateTime = item
                                .getString("createDateTime");
                    }

                    if (item.has("detail")) {
                        addressInfo.detail = item.getString("detail");
                    }

                    if (item.has("postcode")) {
                        addressInfo.postcode = item.getString("postcode");
                    }

                    if (item.has("province")) {
                        addressInfo.province = item.getString("province");
                    }

                    if (item.has("receiverName")) {
                        addressInfo.name = item
                                .getString("receiverName");
                    }

                    if (item.has("receiverTel")) {
                        addressInfo.phone = item
                                .getString("receiverTel");
                    }

                    if (item.has("region")) {
                        addressInfo.region = item.getString("region");
                    }
                }
            }

            // Assigned unconditionally, replacing any address the caller's order held before.
            order.category = addressInfo;

            // 物流明细
            ExpressBean express = new ExpressBean();
            // Like the address, the express record always gets the request's orderId and is
            // attached even without "mallExpress", so order.region is set after every successful
            // parse.
            express.orderId = orderId;
            if (obj.has("mallExpress")) {
                JSONObject item = obj.getJSONObject("mallExpress");
                if (item != null) {
                    if (item.has("createDateTime")) {
                        express.createDateTime = item
                                .getString("createDateTime");
                    }

                    if (item.has("expressCompany")) {
                        express.expressCompany = item
                                .getString("expressCompany");
                    }

                    if (item.has("expressCode")) {
                        express.expressCode = item.getString("expressCode");
                    }
                }
            }

            order.region = express;

            // Reached only when nothing above threw; on failure result.item keeps its earlier
            // value while the order object may already hold some parsed fields.
            result.item = order;
        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            // The failure message comes from the app's generic_error resource, not from the
            // exception.
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        // Runs after both outcomes, so the callback sees either success true with result.item set
        // or success false with a message.
        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
