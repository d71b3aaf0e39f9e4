/*
 * Shows payment detail for OrderManagerNotSendLayout. On success it opens ReceiptActivity with the
 * payment as "infoBean"; otherwise it toasts the server message.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.pos.activity.ReceiptActivity;

class NotSendReceiptResponseListener implements ResponseCallback<PaymentResult> {
    final OrderManagerNotSendLayout layout;

    NotSendReceiptResponseListener(OrderManagerNotSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResponse(PaymentResult result) {
        handleReceipt(result);
    }

    public void handleReceipt(PaymentResult result) {
        // The dialog is closed before the result is read, and nothing here is wrapped in a try, so
        // it is gone even if a later step throws.
        MessageUtil.dismissDialog();
        if (result.success) {
            Intent intent = new Intent();
            intent.setClass(layout.activity, ReceiptActivity.class);
            intent.putExtra("infoBean", result.payment);
            layout.activity.startActivity(intent);
        } else {
            MessageUtil.showToast(layout.activity, result.message);
        }
    }

}
