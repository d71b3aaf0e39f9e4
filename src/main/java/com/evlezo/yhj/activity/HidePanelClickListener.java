/*
 * Retries loading the order on the pay-success screen. It hides the failure panel, shows a loading
 * dialog and queries the order by id, and orderInfoCallback receives the result.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class HidePanelClickListener implements View.OnClickListener {
    final PaySucceeActivity activity;

    HidePanelClickListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resultFailLayout.setVisibility(View.GONE);
        MessageUtil.showDialog(this.activity, false, false, null);
        TradeApi.getInstance().queryOrderById(this.activity.orderId, this.activity.orderInfoCallback);
    }
}
