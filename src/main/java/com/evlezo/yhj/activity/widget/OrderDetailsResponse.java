/*
 * Handles the reply to an order detail request by opening the order details screen with the
 * returned item, or showing the server message as a toast; the progress dialog is dismissed in
 * finally.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.OrderDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderDetailsResponse implements ResponseCallback<OrderItemResult> {

	final OrderManagerAllLayout owner;
	OrderDetailsResponse(OrderManagerAllLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(OrderItemResult result) {
		handleOrderDetails(result);
	}

	public void handleOrderDetails(OrderItemResult result) {
		try {
			if (result.success) {
				Intent intent = new Intent();
				intent.setClass(owner.activity, OrderDetailsActivity.class);
				// The returned item is stamped with the selected order's id, so selectedOrder must
				// be set before the request is made.
				result.item.orderId = owner.selectedOrder.orderId;
				intent.putExtra("detailsBean", result.item);
				// Request code 2 lets the hosting activity tell this result apart when the details
				// screen closes.
				owner.activity.startActivityForResult(intent, 2);
			} else {
				MessageUtil.showToast(owner.activity, result.message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			MessageUtil.dismissDialog();
		}
	}
}
