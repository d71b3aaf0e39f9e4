/*
 * Forwards a click on the confirm-receipt button of a not-yet-sent order to the adapter listener's
 * onConfirmReceipt, if a listener exists.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

/**
 * 订单确认收货
 * 
 */
class ConfirmReceiptClickListener implements android.view.View.OnClickListener {
	public ConfirmReceiptClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;
	
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onConfirmReceipt(v);
		}
	}
}
