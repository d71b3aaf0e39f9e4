/*
 * Handles a successful order removal by closing the owner's order dialog, removing the selected
 * order from the list and refreshing it from the server; a failure shows the server message
 * instead.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderRemoveDismissResponse implements ResponseCallback<ApiResponse> {
	final OrderManagerAllLayout owner;
	OrderRemoveDismissResponse(OrderManagerAllLayout owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(ApiResponse result) {
		try {
			if (result.success) {
				// The dialog is closed before the order is removed, so it is gone even if refresh
				// then throws.
				owner.orderUtil.dismiss();
				owner.orders.remove(owner.selectedOrder);
				owner.refresh();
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
