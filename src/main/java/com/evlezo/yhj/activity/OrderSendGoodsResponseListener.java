/*
 * Handles the result of the send-goods request from OrderSendGoodsActivity. It dismisses the
 * progress dialog and toasts the server message in both cases. On success it calls
 * BaseActivity.ExitToActivityBefore for OrderManagerViewPagerActivity, then starts that activity
 * with index 2, then finishes the current screen.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderSendGoodsResponseListener implements ResponseCallback<ApiResponse> {

	final OrderSendGoodsActivity activity;
	
	OrderSendGoodsResponseListener(OrderSendGoodsActivity atv) { activity = atv; }
	
	@Override
	public void onResponse(ApiResponse result) {
		MessageUtil.dismissDialog();
		if (result.success) {
			MessageUtil.showToast(activity, result.message);
			BaseActivity.ExitToActivityBefore(OrderManagerViewPagerActivity.class);
			Intent intent = new Intent();
			intent.setClass(activity, OrderManagerViewPagerActivity.class);
			intent.putExtra("index", 2);
			activity.startActivity(intent);
			// finish runs after startActivity, so this screen leaves only once the order manager
			// has been launched.
			activity.finish();
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}
}
