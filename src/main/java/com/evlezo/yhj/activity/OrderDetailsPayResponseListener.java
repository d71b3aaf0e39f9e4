/*
 * Handles the reply to a payment request made from OrderDetailsActivity. It first dismisses the
 * shared progress dialog. On success it opens PayGatheringActivity, passing the returned
 * goodsDetail under the key payOrderInfosBean. Otherwise it shows the server message as a toast.
 * Exceptions raised while handling are printed and swallowed.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderDetailsPayResponseListener implements ResponseCallback {

	final OrderDetailsActivity activity;
	
	OrderDetailsPayResponseListener(OrderDetailsActivity atv) { activity = atv; }
	
	@Override
	public void onResponse(ApiResponse response) {
		// The cast throws ClassCastException for any response that is not a GoodsDetailResult.
		handleResult((GoodsDetailResult) response);
	}
	
	public void handleResult(GoodsDetailResult result) {
		// Dismissed before the success check, so the dialog closes on both outcomes.
		MessageUtil.dismissDialog();
		try {
			if (result.success) {
				Intent intent = new Intent();
				intent.putExtra("payOrderInfosBean", result.goodsDetail);
				intent.setClass(activity, PayGatheringActivity.class);
				activity.startActivity(intent);
			} else {
				MessageUtil.showToast(activity, result.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
