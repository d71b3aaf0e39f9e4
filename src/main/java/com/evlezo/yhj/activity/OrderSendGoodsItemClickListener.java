/*
 * Item click handler for the express list that makes the tapped row the single selection. It sets
 * selected on that entry, clears it on all others, then refreshes the adapter so the marks redraw.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.AdapterView;


class OrderSendGoodsItemClickListener implements AdapterView.OnItemClickListener {

	final OrderSendGoodsActivity activity;
	
	OrderSendGoodsItemClickListener(OrderSendGoodsActivity atv) { activity = atv; }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null list or a position past its end returns without changes. For example, position 3
		// on a 3-item list is rejected.
		if (activity.expressList == null || activity.expressList.size() <= position) {
			return;
		}
		for (int i = 0; i < activity.expressList.size(); i++) {
			if (i == position) {
				activity.expressList.get(i).selected = true;
			} else {
				activity.expressList.get(i).selected = false;
			}
		}
		activity.expressAdapter.notifyDataSetChanged();
	}

}
