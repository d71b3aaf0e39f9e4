/*
 * Reports a failed goods detail lookup. It sets success to false on the GoodsDetailResult it
 * shares with the success listener and takes a readable message from VolleyErrors. It then calls
 * the callback with that result. result.detail is not set on this path.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class GoodsDetailErrorListener implements Response.ErrorListener {
    final GoodsRepository owner;
    final GoodsDetailResult result;
    final ResponseCallback callback;

    GoodsDetailErrorListener(GoodsRepository owner, GoodsDetailResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // A null callback means nobody is told about the failure.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
