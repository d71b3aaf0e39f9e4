/*
 * Marks a failed statistics request: success false, a message built from the error, and the result
 * passed to the callback when one was given. result.order is left untouched.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.order.model.OrderResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class StatisticsErrorListener implements Response.ErrorListener {

    final ShopManager manager;

    /**
     * The same OrderResponse that StatisticsListener fills, since ShopManager builds one per call
     * for both listeners.
     */
    final OrderResponse result;

    final ResponseCallback callback;

    StatisticsErrorListener(final ShopManager manager, final OrderResponse result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
