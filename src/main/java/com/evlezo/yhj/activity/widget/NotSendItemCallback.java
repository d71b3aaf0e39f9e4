/*
 * Handles button taps from order-list rows for OrderManagerNotSendLayout; each button's tag holds
 * its row index. Only confirm-receipt and send-goods do anything, and the other actions are empty.
 * Both store the tapped order in layout.selectedOrder so later callbacks can use it.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.OrderSendGoodsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class NotSendItemCallback implements OrderAdapter.OrderActionListener {
    final OrderManagerNotSendLayout layout;

    NotSendItemCallback(OrderManagerNotSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCancelOrder(View v) {

    }

    @Override
    public void onDeleteOrder(View v) {

    }

    @Override
    public void onPay(View v) {

    }

    @Override
    public void onConfirmReceipt(View v) {
        try {
            // The tag must be an Integer row index, and out-of-range indexes are ignored. The
            // payment query's answer goes to layout.listCallback while the progress dialog is
            // still showing.
            int index = (Integer) v.getTag();
            if (layout.orders.size() > index) {
                layout.selectedOrder = layout.orders.get(index);
                MessageUtil.showDialog(layout.activity, false, false, null);
                TradeApi.getInstance().queryTsPaymentDetail(layout.selectedOrder.orderId, layout.listCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendGoods(View v) {
        try {
            // There is no bounds check here, so a bad index throws into the catch, which also
            // closes any open dialog.
            int index = (Integer) v.getTag();
            layout.selectedOrder = layout.orders.get(index);
            if (layout.selectedOrder != null) {
                Intent intent = new Intent();
                intent.setClass(layout.activity, OrderSendGoodsActivity.class);
                intent.putExtra("orderId", layout.selectedOrder.orderId);
                layout.activity.startActivity(intent);
            }
        } catch (Exception e) {
            if (MessageUtil.isDialogShowing()) {
                MessageUtil.dismissDialog();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectChanged(View v) {
    }

}
