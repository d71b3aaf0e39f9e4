/*
 * Confirms an order deletion: it closes the helper dialog, shows a progress dialog, and sends the
 * selected order's id to deleteOrder, with the owner's cancelCallback handling the reply.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class OrderDeleteConfirmListener implements View.OnClickListener {
	final OrderManagerAllLayout owner;

	OrderDeleteConfirmListener(OrderManagerAllLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.orderHelper.dismiss();
		MessageUtil.showDialog(owner.activity, false, false, null);
		// Sends the selected order's id to deleteOrder; the reply goes to owner.cancelCallback.
		TradeApi.getInstance().deleteOrder(owner.selectedOrder.orderId,
				owner.cancelCallback);
	}

}
