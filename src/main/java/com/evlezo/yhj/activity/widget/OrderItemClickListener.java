/*
 * Opens the details of a tapped row in the all-orders list: it stores the row as selectedOrder,
 * shows the progress dialog and queries its items, with detailCallback handling the reply.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManagerAllLayout layout;

    OrderItemClickListener(OrderManagerAllLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        try {
            // Taps on positions at or beyond orders.size() are ignored, as are taps when orders is
            // null.
            if (layout.orders != null && layout.orders.size() > position) {
                layout.selectedOrder = layout.orders.get(position);
                if (layout.selectedOrder != null) {
                    MessageUtil.showDialog(layout.activity, false, false, null);
                    TradeApi.getInstance().queryOrderItems(layout.selectedOrder.orderId, layout.detailCallback);
                }
            }
        } catch (Exception e) {
            // The dialog is closed only if it is up, since the failure may come before showDialog
            // ran.
            if (MessageUtil.isDialogShowing())
                MessageUtil.dismissDialog();
            e.printStackTrace();
        }
    }
}
