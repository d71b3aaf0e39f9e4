/*
 * Handles the cancel-order button on an unpaid row: it removes that row from OrderAdapter's
 * selection, lowers the running total, and then forwards the click to onCancelOrder.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

import com.evlezo.yhj.R;

/**
 * 取消订单
 * 
 */
class CancelOrderClickListener implements android.view.View.OnClickListener {
	public CancelOrderClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;

	public void onClick(View v) {
		// getView stores the row's cartId under tag3, which is the key of selected, and its
		// payAmount as text under tag4.
		String orderId = (String) v.getTag(R.string.tag3);
		double money = Double.parseDouble((String) v.getTag(R.string.tag4));
		if (adapter.selected.containsKey(orderId)) {
			adapter.selected.remove(orderId);
			adapter.totalMoney -= money;
		}

		if (adapter.listener != null) {
			adapter.listener.onCancelOrder(v);
		}
	}
}
