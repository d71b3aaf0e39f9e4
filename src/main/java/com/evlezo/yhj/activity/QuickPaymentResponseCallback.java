/*
 * Handles the quick payment order reply: it closes the progress dialog first, then on success
 * opens PayGatheringActivity with the returned goods detail, and otherwise shows the server
 * message.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;

class QuickPaymentResponseCallback implements ResponseCallback {
    final QuickPaymentActivity activity;

    QuickPaymentResponseCallback(QuickPaymentActivity quickPaymentActivity) {
        activity = quickPaymentActivity;
    }

    @Override // com.evlezo.yhj.callback.ResponseCallback
    public void onResponse(ApiResponse response) {
        handlePayResponse((GoodsDetailResult) response);
    }
    public void handlePayResponse(GoodsDetailResult result) {
        MessageUtil.dismissDialog();
        // Exceptions in this block are only printed, since the dialog is already closed.
        try {
            if (result.success) {
                Intent intent = new Intent();
                intent.putExtra("payOrderInfosBean", result.goodsDetail);
                intent.setClass(activity, PayGatheringActivity.class);
                activity.startActivity(intent);
                // The chosen goods and per-shop lists are cleared after the pay screen starts, so
                // returning to this screen shows an empty selection.
                activity.selectedGoods.clear();
                activity.goodsByShop.clear();
                return;
            }
            MessageUtil.showToast(activity, result.message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
