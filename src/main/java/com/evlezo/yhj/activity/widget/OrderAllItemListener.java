/*
 * Handles the per-row buttons of the all-orders list. Each handler reads the row position from the
 * button's tag and stores that order in layout.selectedOrder. It then either opens the send-goods
 * screen, queries payment status, shows a cancel or delete confirm dialog, or requests payment
 * details. The cancel confirm button later reads selectedOrder, so the row must be stored before
 * its dialog is shown.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.OrderSendGoodsActivity;
import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.order.api.TradeApi;

import java.util.ArrayList;

class OrderAllItemListener implements OrderAdapter.OrderActionListener {
    final OrderManagerAllLayout layout;

    OrderAllItemListener(OrderManagerAllLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onSelectChanged(View v) {
    }

    @Override
    public void onSendGoods(View v) {
        int pos;
        Intent intent;
        try {
            // The view's default tag holds the row position as an Integer; a missing tag or a bad
            // position ends in the catch block.
            pos = ((Integer) v.getTag()).intValue();
            layout.selectedOrder = layout.orders.get(pos);
            if (layout.selectedOrder != null) {
                intent = new Intent();
                intent.setClass(layout.activity, OrderSendGoodsActivity.class);
                // Only the order id is passed to the send-goods screen, under the key orderId.
                intent.putExtra("orderId", layout.selectedOrder.orderId);
                layout.activity.startActivity(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onPay(View v) {
        int pos;
        ArrayList<String> orderIds;
        try {
            pos = ((Integer) v.getTag()).intValue();
            layout.selectedOrder = layout.orders.get(pos);
            if (layout.selectedOrder != null) {
                MessageUtil.showDialog(layout.activity, false, false, null);
                // A one-element id list goes through the same status query the merge-pay button
                // uses, with statusCallback handling the reply.
                orderIds = new ArrayList<>();
                orderIds.add(layout.selectedOrder.orderId);
                TradeApi.getInstance().queryOrdersByIds(orderIds, layout.statusCallback);
            }
        } catch (Exception e) {
            // The dialog is closed only if it is up, since the failure may come before showDialog.
            if (MessageUtil.isDialogShowing()) {
                MessageUtil.dismissDialog();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelOrder(View v) {
        int pos;
        try {
            // Cancel reads the position from the keyed tag R.string.tag1, not from the default tag
            // the other buttons use.
            pos = ((Integer) v.getTag(R.string.tag1)).intValue();
            layout.selectedOrder = layout.orders.get(pos);
            if (layout.selectedOrder != null) {
                // The dialog is built once and reused for every later row, with emptyClickListener
                // and failClickListener as its two buttons.
                if (layout.orderUtil == null) {
                    layout.orderUtil = new DoubleButtonDialog(layout.activity, layout.resources.getString(R.string.order_manager_cancel_prompt), layout.emptyClickListener, layout.failClickListener);
                }
                // The isShowing check keeps repeated taps from calling show on a dialog that is
                // already up.
                if (!layout.orderUtil.isShowing()) {
                    layout.orderUtil.show();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDeleteOrder(View v) {
        int pos;
        try {
            pos = ((Integer) v.getTag()).intValue();
            // Unlike pay and send, delete checks the position against the list size first.
            if (layout.orders.size() > pos) {
                layout.selectedOrder = layout.orders.get(pos);
                // Delete is offered only for orders with an id and a status of NOT_PAID, CANCEL or
                // SUCCESS; any other status makes the tap do nothing, and a null status throws
                // into the catch.
                if (layout.selectedOrder != null && layout.selectedOrder.orderId != null && (layout.selectedOrder.status.equals("NOT_PAID") || layout.selectedOrder.status.equals("CANCEL") || layout.selectedOrder.status.equals("SUCCESS"))) {
                    if (layout.orderHelper == null) {
                        // Built once, like orderUtil, with actionClickListener and
                        // secondClickListener as its buttons.
                        layout.orderHelper = new DoubleButtonDialog(layout.activity, layout.resources.getString(R.string.order_manager_delete_prompt), layout.actionClickListener, layout.secondClickListener);
                    }
                    if (!layout.orderHelper.isShowing()) {
                        layout.orderHelper.show();
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onConfirmReceipt(View v) {
        int pos;
        try {
            pos = ((Integer) v.getTag()).intValue();
            if (layout.orders.size() > pos) {
                layout.selectedOrder = layout.orders.get(pos);
                MessageUtil.showDialog(layout.activity, false, false, null);
                // The progress dialog stays up until listCallback handles the payment-detail
                // reply.
                TradeApi.getInstance().queryTsPaymentDetail(layout.selectedOrder.orderId, layout.listCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
