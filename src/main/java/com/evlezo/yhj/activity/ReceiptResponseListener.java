/*
 * Handles the payment detail reply on the pay-success screen. It clears the resumed guard and
 * closes the loading dialog. On success it opens ReceiptActivity with the payment as "infoBean";
 * on failure it shows the message.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.pos.activity.ReceiptActivity;

class ReceiptResponseListener implements ResponseCallback {
    final PaySucceeActivity activity;

    ReceiptResponseListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleReceipt((PaymentResult) response);
    }

    public void handleReceipt(PaymentResult paymentResult) {
        // The guard is cleared on both outcomes, so ReprintClickListener and the other guarded
        // buttons can be used again.
        this.activity.resumed = false;
        MessageUtil.dismissDialog();
        if (paymentResult.success) {
            Intent intent = new Intent();
            intent.setClass(this.activity, ReceiptActivity.class);
            intent.putExtra("infoBean", paymentResult.payment);
            this.activity.startActivity(intent);
            return;
        }
        MessageUtil.showToast(this.activity, paymentResult.message);
    }
}
