/*
 * Forwards a click on the delete button of a cancelled order to OrderAdapter's listener as
 * onDeleteOrder, if a listener is set.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

/**
 * 确认删除
 * 
 */
class CancelledDeleteClickListener implements android.view.View.OnClickListener {
	public CancelledDeleteClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;

	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onDeleteOrder(v);
		}
	}
}
