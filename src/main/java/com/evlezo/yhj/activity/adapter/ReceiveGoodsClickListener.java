/*
 * Forwards a click on the confirm-receipt button of a sent order to the adapter listener's
 * onConfirmReceipt, when a listener is set.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

/**
 * 收货
 * 
 */
class ReceiveGoodsClickListener implements android.view.View.OnClickListener {
	public ReceiveGoodsClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;
	public void onClick(View v){
		if (adapter.listener != null) {
			adapter.listener.onConfirmReceipt(v);
		}
	}
}
