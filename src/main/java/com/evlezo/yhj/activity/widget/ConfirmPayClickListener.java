package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

/**
 * Confirm button of the not-paid cancel dialog. It sends cancelOrder for layout.selectedOrder, so
 * a row must have been chosen first.
 */
class ConfirmPayClickListener implements View.OnClickListener {
    final OrderManagerNotPayLayout layout;

    ConfirmPayClickListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onClick(View v) {
        MessageUtil.showDialog(layout.activity, false, false, null);
        TradeApi.getInstance().cancelOrder(layout.selectedOrder.orderId, layout.payCallback);
    }
}
