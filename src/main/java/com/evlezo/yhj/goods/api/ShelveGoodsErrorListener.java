/*
 * Reports a failed shelve request. It sets success to false on the shared ApiResponse and puts in
 * a message from VolleyErrors. It then passes the result to the callback when one exists.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ShelveGoodsErrorListener implements Response.ErrorListener {
    final GoodsRepository owner;
    final ApiResponse result;
    final ResponseCallback callback;

    ShelveGoodsErrorListener(GoodsRepository owner, ApiResponse result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // A null callback leaves the failure visible only in the result.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
