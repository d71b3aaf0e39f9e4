/*
 * Receives the goods-detail reply that OfferItemClickListener requested and closes the wait dialog
 * that listener opened. On success it opens GoodsDetailsActivity with the returned detail under
 * the extra key goodsInfobean, and on failure it shows the server's message as a toast. onResponse
 * only casts the reply and hands it to handleResponse, so the cast sits outside the try block.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.GoodsDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;

class GoodsDetailCallback implements ResponseCallback {
    final ShopOfferFragment fragment;

    GoodsDetailCallback(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        GoodsDetailResult result = (GoodsDetailResult) response;
        this.handleResponse(result);
    }

    public void handleResponse(GoodsDetailResult response) {
        MessageUtil.dismissDialog();

        try {
            if (response.success) {
                Intent intent = new Intent();
                intent.setClass(this.fragment.getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("goodsInfobean", response.detail);
                // Because this is started from the activity with request code 1, the result is
                // delivered to the activity's onActivityResult rather than to the fragment's.
                this.fragment.getActivity().startActivityForResult(intent, 1);
            } else {
                MessageUtil.showToast(this.fragment.getActivity(), response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
