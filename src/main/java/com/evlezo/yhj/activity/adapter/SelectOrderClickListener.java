/*
 * Toggles an order in OrderAdapter's merge-pay selection when its check box is tapped and keeps
 * totalMoney in step. It refuses a second order for a cart that already has one selected.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

/**
 * 合并支付时 选择订单点击
 * 
 */
class SelectOrderClickListener implements android.view.View.OnClickListener {
	public SelectOrderClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	private OrderAdapter adapter;
	public void onClick(View v) {
		try {
			String orderId = (String) v.getTag(R.string.tag1);//orderId
			String cartId = (String) v.getTag(R.string.tag2);//cartId
			double money = Double.parseDouble((String) v.getTag(R.string.tag3));
			OrderAdapter.SelectHolder holder = (OrderAdapter.SelectHolder) v.getTag(R.string.tag4);
			
			// Example: tapping order A of cart c1 worth 50 adds {c1:A} and 50 to the total, and
			// tapping it again removes both. Tapping order B of c1 while A is selected only shows
			// a toast and skips onSelectChanged.
			if (adapter.selected.containsKey(cartId)) {
				if (adapter.selected.get(cartId).equals(orderId)) {
					adapter.selected.remove(cartId);
					holder.image.setBackgroundResource(R.drawable.check);
					adapter.totalMoney -= money;
				} else {
					MessageUtil.showToast(adapter.context,adapter.context.getString(R.string.order_manager_merge_pay_prompt1));
					return;
				}
			} else {
				holder.image.setBackgroundResource(R.drawable.check_select);
				adapter.totalMoney += money;
				adapter.selected.put(cartId, orderId);
			}

			adapter.listener.onSelectChanged(v);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
