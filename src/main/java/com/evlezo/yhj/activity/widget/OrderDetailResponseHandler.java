/*
 * Opens the order details screen once the item query for the tapped not-paid row succeeds. The
 * returned item is given the selected order's id, sent as the detailsBean extra, and the screen
 * starts with request code 2 so that its result returns to the activity. A failure shows the
 * server message, and the progress dialog is closed in finally on every path.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.OrderDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.OrderItemResult;

class OrderDetailResponseHandler implements ResponseCallback {
    final OrderManagerNotPayLayout layout;

    OrderDetailResponseHandler(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        handleOrderDetail((OrderItemResult) response);
    }

    public void handleOrderDetail(OrderItemResult result) {
        try {
            if (result.success) {
                Intent intent = new Intent();
                intent.setClass(layout.activity, OrderDetailsActivity.class);
                result.item.orderId = layout.selectedOrder.orderId;
                intent.putExtra("detailsBean", result.item);
                layout.activity.startActivityForResult(intent, 2);
            } else {
                MessageUtil.showToast(layout.activity, result.message);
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
