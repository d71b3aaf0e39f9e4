/*
 * Starts the order item query for the order whose id is stored as the clicked view's tag, and
 * shows a loading dialog until queryCallback answers.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class PayMethodClickListener implements View.OnClickListener {
    final PayGatheringActivity activity;

    PayMethodClickListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        String orderId = (String) arg0.getTag();
        // "".endsWith(orderId) is true only for an empty id, so null and empty tags send no
        // request.
        if (!(orderId == null || "".endsWith(orderId))) {
            MessageUtil.showDialog(this.activity, false, false, null);
            TradeApi.getInstance().queryOrderItems(orderId, this.activity.queryCallback);
        }
    }
}
