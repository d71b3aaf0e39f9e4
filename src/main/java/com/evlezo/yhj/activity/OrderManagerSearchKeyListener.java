/*
 * Key listener for the order search box that reacts to the Enter key-down event. It reads the
 * trimmed search text, and if that text is non-empty it reloads orders for the activity's
 * selectedIndex. An empty query shows the search hint as a toast instead.
 */
package com.evlezo.yhj.activity;

import android.view.KeyEvent;
import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

class OrderManagerSearchKeyListener implements View.OnKeyListener {

	final OrderManagerViewPagerActivity activity;
	
	OrderManagerSearchKeyListener(OrderManagerViewPagerActivity atv) { activity = atv; }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			String searchString = activity.searchEdit.getText().toString().trim();
			if(searchString != null && !"".equals(searchString)){
				activity.loadOrders(activity.selectedIndex);
			}else{
				MessageUtil.showToast(activity, activity.getString(R.string.order_manager_search_hint));
			}
			// Only the Enter key-down is reported as handled. Enter key-up and all other keys
			// return false and go on to default handling.
			return true;
		}
		return false;
	}

}
