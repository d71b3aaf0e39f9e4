/*
 * Fills PaySucceeActivity from the order summary reply. On success with items it copies the
 * summary fields and the item list into the activity, formats merchantName through
 * AppUtils.formatMoneyString into priceText and renders the orders. On failure it shows the
 * message and reveals the failure panel, from which HidePanelClickListener can retry.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderSummary;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;

class OrderInfoResponseListener implements ResponseCallback {
    final PaySucceeActivity activity;

    OrderInfoResponseListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleOrderInfo((OrderSummary) response);
    }

    public void handleOrderInfo(OrderSummary summary) {
        MessageUtil.dismissDialog();
        // A successful reply with a null item list is treated as a failure.
        if (summary.success && summary.items != null) {
            this.activity.merchantName = summary.status;
            this.activity.merchantId = summary.createTime;
            this.activity.orderList = summary.items;
            this.activity.priceText.setText(AppUtils.formatMoneyString(this.activity.merchantName));
            this.activity.showOrders();
            return;
        }
        MessageUtil.showToast(this.activity, summary.message);
        this.activity.resultFailLayout.setVisibility(View.VISIBLE);
    }
}
