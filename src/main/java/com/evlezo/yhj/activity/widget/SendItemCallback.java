/*
 * Handles order-row button taps for OrderManagerSendLayout, and only confirm-receipt does
 * anything. It reads the row index from the button tag, stores that row in layout.selectedItem and
 * shows a progress dialog. It then queries the payment detail, which layout.summaryCallback
 * receives.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class SendItemCallback implements OrderAdapter.OrderActionListener {
    final OrderManagerSendLayout layout;

    SendItemCallback(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCancelOrder(View v) {

    }

    @Override
    public void onPay(View v) {

    }

    @Override
    public void onConfirmReceipt(View v) {
        try {
            int position = (Integer) v.getTag();
            // Indexes past the end of items are ignored. A missing or non-Integer tag throws and
            // is only printed.
            if (layout.items.size() > position) {
                layout.selectedItem = layout.items.get(position);
                MessageUtil.showDialog(layout.activity, false, false, null);
                TradeApi.getInstance().queryTsPaymentDetail(layout.selectedItem.orderId, layout.summaryCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeleteOrder(View v) {

    }

    @Override
    public void onSendGoods(View v) {

    }

    @Override
    public void onSelectChanged(View v) {
    }

}
