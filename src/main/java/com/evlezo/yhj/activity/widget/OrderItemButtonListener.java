/*
 * Handles row actions in the not-paid list. Ticking rows drives a merge-pay bar that shows the
 * count and total amount. The pay button queries the status of one order, and the cancel button
 * opens a shared confirm dialog. Pay and cancel store the tapped order in layout.selectedOrder,
 * which the cancel confirm button and the cancel response read later. The send, delete and receipt
 * actions do nothing here.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.OrderAdapter;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;

class OrderItemButtonListener implements OrderAdapter.OrderActionListener {
    final OrderManagerNotPayLayout layout;

    OrderItemButtonListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onSelectChanged(View v) {
        ArrayList<String> ids;
        double allMoney;

        // The adapter's ticked ids decide whether the merge bar shows; its text and total are
        // refreshed on every change while any row is ticked.
        ids = layout.orderAdapter.getSelectedValues();
        if (ids.size() > 0) {
            // merging is set when the bar appears, so ScrollChangeListener adds the bottom margin once.
            if (layout.mergeLayout.getVisibility() == View.GONE) {
                layout.mergeLayout.setVisibility(View.VISIBLE);
                layout.merging = true;
            }
            // The prompt is formatted with the ticked count, for example 3 when three rows are
            // ticked.
            layout.mergeText.setText(layout.resources.getString(R.string.order_manager_merge_pay_prompt, new Object[]{ids.size()}));
            allMoney = layout.orderAdapter.getTotalMoney();
            // The total from the adapter is formatted by AppUtils.formatMoney and prefixed with a
            // fixed symbol.
            layout.mergeMoney.setText((new StringBuilder("\uFFE5")).append(AppUtils.formatMoney(allMoney)).toString());
        } else if (layout.mergeLayout.getVisibility() == View.VISIBLE) {
            layout.mergeLayout.setVisibility(View.GONE);
            if (!layout.merging) {
                ((RelativeLayout.LayoutParams) layout.scrollView.getLayoutParams()).bottomMargin = 0;
                layout.orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSendGoods(View v) {

    }

    /*
     * 订单支付
     */
    @Override
    public void onPay(View v) {
        int pos;
        ArrayList<String> orderIds;

        try {
            // While the progress dialog shows, a second pay request is blocked.
            if (!MessageUtil.isDialogShowing()) {
                pos = ((Integer) v.getTag()).intValue();
                layout.selectedOrder = layout.orders.get(pos);
                if (layout.selectedOrder != null) {
                    MessageUtil.showDialog(layout.activity, false, false, null);
                    orderIds = new ArrayList<>();
                    orderIds.add(layout.selectedOrder.orderId);
                    TradeApi.getInstance().queryOrdersByIds(orderIds, layout.statusCallback);
                }
            }
        } catch (Exception e) {
            if (MessageUtil.isDialogShowing()) {
                MessageUtil.dismissDialog();
            }
            e.printStackTrace();
        }
    }

    /*
     * 取消订单
     */
    @Override
    public void onCancelOrder(View v) {
        int pos;

        // The position is read from the keyed tag R.string.tag1, outside any try block.
        pos = ((Integer) v.getTag(R.string.tag1)).intValue();
        layout.selectedOrder = layout.orders.get(pos);
        if (layout.selectedOrder != null) {
            // Built once and kept in orderHelper, the same dialog that DismissConfirmListener and
            // the cancel response close; its buttons are emptyClickListener and failClickListener.
            if (layout.orderHelper == null) {
                layout.orderHelper = new DoubleButtonDialog(layout.activity, layout.resources.getString(R.string.order_manager_cancel_prompt), layout.emptyClickListener, layout.failClickListener);
            }
            if (!layout.orderHelper.isShowing()) {
                layout.orderHelper.show();
            }
        }
    }

    @Override
    public void onDeleteOrder(View v) {

    }

    @Override
    public void onConfirmReceipt(View v) {

    }
}
