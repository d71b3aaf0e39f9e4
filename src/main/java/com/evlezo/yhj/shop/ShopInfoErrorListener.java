/*
 * Turns a failed shop-info request into a failed MemberResponse. It stores the error as body,
 * keeps the last cached ShopInfo as member when one exists, sets a readable message and passes the
 * result to the callback.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ShopInfoErrorListener implements Response.ErrorListener {

    final ShopManager manager;

    final MemberResponse result;

    final ResponseCallback callback;

    ShopInfoErrorListener(final ShopManager manager, final MemberResponse result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.body = error;
        result.success = false;
        // With no cached shop, member keeps whatever value the result already held.
        if (manager.getShopInfo() != null) {
            result.member = manager.getShopInfo();
        }
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        // With a null callback the result is filled but delivered to no one.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
