/*
 * Forwards a click on the pay button of an unpaid order to the adapter listener's onPay, when a
 * listener is set.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

/**
 * 立即支付
 * 
 */
class PayClickListener implements android.view.View.OnClickListener {
	public PayClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onPay(v);
		}
	}
}
