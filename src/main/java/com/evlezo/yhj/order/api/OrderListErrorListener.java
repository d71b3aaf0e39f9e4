/*
 * Marks a CartResult as failed after a request error, takes its message from VolleyErrors and
 * delivers it to the optional callback; pageNo, pageSize and cartItems are left untouched.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class OrderListErrorListener implements Response.ErrorListener {
    private final CartResult result;
    private final ResponseCallback listener;

    OrderListErrorListener(CartResult result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // Skipped when no callback was given.
        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
