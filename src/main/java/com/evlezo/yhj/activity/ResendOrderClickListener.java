/*
 * Requests the order's address on the pay-success screen behind the resumed guard, so a repeated
 * tap sends no second request; queryCallback receives the reply.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class ResendOrderClickListener implements View.OnClickListener {
    final PaySucceeActivity activity;

    ResendOrderClickListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.resumed) {
            // Set before the request. In this document, MallAddressResendResponseListener and
            // ReceiptResponseListener set it back to false.
            this.activity.resumed = true;
            MessageUtil.showDialog(this.activity, false, false, null);
            TradeApi.getInstance().queryOrderAddress(this.activity.orderId, this.activity.queryCallback);
        }
    }
}
