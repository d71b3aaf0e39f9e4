/*
 * Reports a failed goods query. It marks the shared PagedGoodsResult as failed and sets a message
 * from VolleyErrors, leaving its list and counts as they were. It then hands the result to the
 * callback if one was given.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class QueryGoodsErrorListener implements Response.ErrorListener {
    final GoodsRepository owner;
    final PagedGoodsResult result;
    final ResponseCallback callback;

    QueryGoodsErrorListener(GoodsRepository owner, PagedGoodsResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());

        // With a null callback the failure is recorded only in the result.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
