/*
 * Forwards a click on the confirm-receipt button of a completed order to the adapter listener's
 * onConfirmReceipt, if a listener exists.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

class SuccessReceiptClickListener implements android.view.View.OnClickListener {
	public SuccessReceiptClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onConfirmReceipt(v);
		}
	}
}
