/*
 * Reports a failed goods update. It sets success to false on the shared SingleValueResult and
 * takes the message from VolleyErrors, leaving value unset. It then calls the callback if there is
 * one.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.SingleValueResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class SaveGoodsErrorListener implements Response.ErrorListener {
    final GoodsRepository owner;
    final SingleValueResult result;
    final ResponseCallback callback;

    SaveGoodsErrorListener(GoodsRepository owner, SingleValueResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // No callback means the failure is kept only in the result object.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
