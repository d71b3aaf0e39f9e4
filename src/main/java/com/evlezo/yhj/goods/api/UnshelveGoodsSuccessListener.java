/*
 * Handles an unshelve reply that the queue treats as successful. The response body is ignored, so
 * any such reply sets success on the shared ApiResponse. That result is then given to the
 * callback, the object GoodsRepository.unshelveGoods also gave to the error listener.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class UnshelveGoodsSuccessListener implements Response.Listener<String> {
    final GoodsRepository owner;
    final ApiResponse result;
    final ResponseCallback callback;

    UnshelveGoodsSuccessListener(GoodsRepository owner, ApiResponse result, ResponseCallback callback) {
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

        // With no callback the result is simply discarded.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
