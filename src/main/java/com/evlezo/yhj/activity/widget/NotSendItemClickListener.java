/*
 * Opens the detail of a tapped row in OrderManagerNotSendLayout. It selects the order at that
 * position, shows a progress dialog and queries the order's items, with layout.detailCallback
 * receiving the answer.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class NotSendItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManagerNotSendLayout layout;

    NotSendItemClickListener(OrderManagerNotSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        try {
            // A position past the end of orders, or a null order, does nothing. Any exception
            // closes the dialog so it does not stay on screen.
            if (layout.orders != null && layout.orders.size() > position) {
                layout.selectedOrder = layout.orders.get(position);
                if (layout.selectedOrder != null) {
                    MessageUtil.showDialog(layout.activity, false, false, null);
                    TradeApi.getInstance().queryOrderItems(layout.selectedOrder.orderId, layout.detailCallback);
                }
            }
        } catch (Exception e) {
            if (MessageUtil.isDialogShowing()) {
                MessageUtil.dismissDialog();
            }
            e.printStackTrace();
        }
    }
}
