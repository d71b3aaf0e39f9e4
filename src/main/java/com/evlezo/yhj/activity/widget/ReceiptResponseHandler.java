/*
 * Opens the receipt screen when the payment-detail query succeeds, passing the returned payment as
 * the infoBean extra; otherwise it shows the server message as a toast.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.pos.activity.ReceiptActivity;

class ReceiptResponseHandler implements ResponseCallback {
    final OrderManagerAllLayout layout;

    ReceiptResponseHandler(OrderManagerAllLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        handleReceipt((PaymentResult) response);
    }

    public void handleReceipt(PaymentResult result) {
        // Closing the progress dialog first means it is gone before either branch runs, even if
        // starting the screen fails.
        MessageUtil.dismissDialog();
        if (result.success) {
            Intent intent = new Intent();
            intent.setClass(layout.activity, ReceiptActivity.class);
            intent.putExtra("infoBean", result.payment);
            layout.activity.startActivity(intent);
            return;
        } else {
            MessageUtil.showToast(layout.activity, result.message);
            return;
        }
    }
}
