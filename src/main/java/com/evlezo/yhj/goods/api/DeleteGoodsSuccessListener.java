/*
 * Handles a delete reply that the queue treats as successful. The body is never read, so any such
 * reply sets the shared ApiResponse to success and hands it to the callback. This result is the
 * same object GoodsRepository.deleteGoods gave to the matching error listener, so the caller
 * always gets one result type.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class DeleteGoodsSuccessListener implements Response.Listener<String> {
    final GoodsRepository owner;
    final ApiResponse result;
    final ResponseCallback callback;

    DeleteGoodsSuccessListener(GoodsRepository owner, ApiResponse result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            result.success = true;
        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        // With no callback the outcome is simply dropped.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
