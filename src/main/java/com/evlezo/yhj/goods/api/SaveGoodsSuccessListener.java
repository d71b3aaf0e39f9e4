/*
 * Completes a goods update reply. The body must parse as a JSON object, and its goodsId, when
 * present, becomes result.value. The same SingleValueResult goes to the callback whether parsing
 * succeeded or not; on failure it carries the generic error string.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.SingleValueResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class SaveGoodsSuccessListener implements Response.Listener<String> {
    final GoodsRepository owner;
    final SingleValueResult result;
    final ResponseCallback callback;

    SaveGoodsSuccessListener(GoodsRepository owner, SingleValueResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body is parsed before success is set, so a non-JSON body goes straight to the
            // catch and success is never true. An object without goodsId still counts as success,
            // with value left unset.
            JSONObject obResponse = new JSONObject(response);
            // 获取信息
            result.success = true;
            if (obResponse.has("goodsId")) {
                result.value = obResponse.getString("goodsId");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        // Runs after both paths, so a caller with a callback always hears back once.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
