/*
 * Handles an order removal reply by dropping the selected order from the local list and redrawing
 * it without another server request; a failure shows the server message as a toast.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderRemoveResponse implements ResponseCallback<ApiResponse> {
	final OrderManagerAllLayout owner;
	OrderRemoveResponse(OrderManagerAllLayout owner) {
		this.owner = owner;
	}
	@Override
	public void onResponse(ApiResponse result) {
		try {
			if (result.success) {
				owner.orders.remove(owner.selectedOrder);
				owner.updateList();
				// With the last order gone the empty panel is shown; it is not hidden again here
				// when orders remain.
				if (owner.orders.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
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
