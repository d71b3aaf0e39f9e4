/*
 * Receives an order's items for OrderManagerNotSendLayout and opens OrderDetailsActivity with
 * them. On failure it shows the server message as a toast instead.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.OrderDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.callback.ResponseCallback;

class NotSendOrderDetailResponseListener implements ResponseCallback<OrderItemResult> {
    final OrderManagerNotSendLayout layout;

    NotSendOrderDetailResponseListener(OrderManagerNotSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResponse(OrderItemResult result) {
        handleOrderDetail(result);
    }

    public void handleOrderDetail(OrderItemResult result) {
        try {
            if (result.success) {
                Intent intent = new Intent();
                intent.setClass(layout.activity, OrderDetailsActivity.class);
                // The returned item takes its order id from layout.selectedOrder, which was set
                // when the row was tapped, before being passed as "detailsBean". The activity is
                // started with request code 2.
                result.item.orderId = layout.selectedOrder.orderId;
                intent.putExtra("detailsBean", result.item);
                layout.activity.startActivityForResult(intent, 2);
            } else {
                MessageUtil.showToast(layout.activity, result.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including exceptions, so the progress dialog shown before the
            // query always closes.
            MessageUtil.dismissDialog();
        }
    }
}
