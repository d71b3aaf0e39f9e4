/*
 * Handles a successful shop update. It clears ShopManager's cached ShopInfo, marks the result
 * successful and passes it to the callback without reading the reply body, so fetchShopInfo
 * returns null until a new fetch response arrives.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class ShopUpdateListener implements Response.Listener<String> {

    final ShopManager manager;

    final ApiResponse result;

    final ResponseCallback callback;

    ShopUpdateListener(final ShopManager manager, final ApiResponse result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {

        manager.shopInfo = null;
        result.success = true;

        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
