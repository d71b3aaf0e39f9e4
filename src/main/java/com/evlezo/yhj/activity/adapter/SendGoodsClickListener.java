/*
 * Forwards a click on the confirm-send button of a not-yet-sent order to the adapter listener's
 * onSendGoods, when a listener is set.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

/**
 * 确认发货
 * 
 */
class SendGoodsClickListener implements android.view.View.OnClickListener {
	public SendGoodsClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onSendGoods(v);
		}
	}
}
