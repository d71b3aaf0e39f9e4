/*
 * Opens the items of a tapped order row in OrderManagerSendLayout. The row becomes
 * layout.selectedItem, a progress dialog is shown, and the order items are queried with
 * layout.countCallback as the receiver.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class SendItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManagerSendLayout layout;
    SendItemClickListener(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Out-of-range positions or a null row do nothing. On any exception the dialog is
            // closed so it cannot stay up.
            if (layout.items != null && layout.items.size() > position) {
                layout.selectedItem = layout.items.get(position);
                if (layout.selectedItem != null) {
                    MessageUtil.showDialog(layout.activity, false, false, null);
                    TradeApi.getInstance().queryOrderItems(layout.selectedItem.orderId, layout.countCallback);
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
