/*
 * Parses a successful shop-info reply into a new ShopInfo, caches it in ShopManager and returns it
 * in the MemberResponse. Each JSON key is copied only when present, so missing keys leave the
 * ShopInfo defaults. If parsing fails, success becomes false and the last cached shop, if any, is
 * returned with a generic message. Either way the callback runs when it is not null.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class ShopInfoListener implements Response.Listener<String> {

    final ShopManager manager;

    final MemberResponse result;

    final ResponseCallback callback;

    ShopInfoListener(final ShopManager manager, final MemberResponse result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Set before parsing; the catch block resets it to false.
            result.success = true;
            ShopInfo shopInfo = new ShopInfo();

            // A reply that is not a JSON object throws here, before any field is read, so the
            // cache is left unchanged.
            JSONObject array = new JSONObject(response);
            if (array.has("shopId")) {
                shopInfo.id = array.getString("shopId");
            }
            if (array.has("userName")) {
                shopInfo.accountName = array.getString("userName");
            }
            if (array.has("shopName")) {
                shopInfo.name = array.getString("shopName");
            }
            if (array.has("shopLogo")) {
                shopInfo.photoUrl = array.getString("shopLogo");
            }
            // Key renames as they stand: sellAmount goes to today, totalAmount to accumulated, and
            // mapAddress below to address.
            if (array.has("sellAmount")) {
                shopInfo.today = array.getString("sellAmount");
            }
            if (array.has("balance")) {
                shopInfo.balance = array.getString("balance");
            }
            if (array.has("totalAmount")) {
                shopInfo.accumulated = array.getString("totalAmount");
            }
            if (array.has("saleAmount")) {
                shopInfo.saleAmount = array.getString("saleAmount");
            }
            if (array.has("describe")) {
                shopInfo.describe = array.getString("describe");
            }
            // getDouble throws when lng or lat is present but not numeric, such as "abc"; that
            // fails the whole parse, and the partly filled ShopInfo is not cached.
            if (array.has("lng")) {
                shopInfo.longitude = array.getDouble("lng");
            }
            if (array.has("lat")) {
                shopInfo.latitude = array.getDouble("lat");
            }
            if (array.has("mapAddress")) {
                shopInfo.address = array.getString("mapAddress");
            }
            // The cache is updated only after every field has been read, so a failed parse keeps
            // the previous ShopInfo.
            manager.setShopInfo(shopInfo);
            result.member = shopInfo;

        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            if (manager.getShopInfo() != null) {
                result.member = manager.getShopInfo();
            }
            result.message =
                    ApplicationController.getInstance().getResources()
                            .getString(R.string.generic_error);
        }
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
