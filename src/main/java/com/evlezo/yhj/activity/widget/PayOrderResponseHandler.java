/*
 * Continues a payment from the not-paid list. On success it opens the payment screen with the
 * returned goodsDetail as the payOrderInfosBean extra. On failure it shows the server message as a
 * toast. The progress dialog is closed in finally, whichever branch runs and also if handling
 * throws.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;

class PayOrderResponseHandler implements ResponseCallback {
    final OrderManagerNotPayLayout layout;

    PayOrderResponseHandler(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response is cast to GoodsDetailResult before handling.
        handlePayOrder((GoodsDetailResult) response);
    }

    public void handlePayOrder(GoodsDetailResult result) {
        try {
            if (result.success) {
                Intent intent = new Intent();
                intent.setClass(layout.activity, PayGatheringActivity.class);
                intent.putExtra("payOrderInfosBean", result.goodsDetail);
                layout.activity.startActivity(intent);
            } else {
                MessageUtil.showToast(layout.activity, result.message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
