/*
 * Requests the payment detail for the current order so the receipt can be shown again;
 * detailCallback handles the reply.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class ReprintClickListener implements View.OnClickListener {
    final PaySucceeActivity activity;

    ReprintClickListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The resumed flag stops a repeated tap from sending a second request while one is
        // pending.
        if (!this.activity.resumed) {
            this.activity.resumed = true;
            MessageUtil.showDialog(this.activity, false, false, null);
            TradeApi.getInstance().queryTsPaymentDetail(this.activity.orderId, this.activity.detailCallback);
        }
    }
}
