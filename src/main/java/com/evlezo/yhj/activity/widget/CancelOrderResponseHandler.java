/*
 * Handles the reply to a cancel request from the not-paid list. On success it closes the confirm
 * dialog, removes the chosen order from layout.orders, redraws the list, and shows the empty view
 * once no orders remain. On failure it shows the server message as a toast. The finally block
 * closes the progress dialog on every path.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class CancelOrderResponseHandler implements ResponseCallback {
    final OrderManagerNotPayLayout layout;

    CancelOrderResponseHandler(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            if (response.success) {
                layout.orderHelper.dismiss();
                // Removal relies on selectedOrder still being the row whose cancel button opened
                // the confirm dialog.
                layout.orders.remove(layout.selectedOrder);
                layout.updateList();
                if (layout.orders.size() == 0) {
                    layout.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                MessageUtil.showToast(layout.activity, response.message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
