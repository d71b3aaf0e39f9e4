/*
 * Handles the reply to a payment request: on success it opens the payment screen with the returned
 * order payment info, otherwise it shows the server message; the progress dialog is dismissed in
 * finally in either case.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ResponseCallback;

class PayGatheringResponse implements
		ResponseCallback<GoodsDetailResult> {
	final OrderManagerAllLayout owner; 
	PayGatheringResponse(OrderManagerAllLayout owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(GoodsDetailResult result) {
		handlePayResponse(result);
	}

	public void handlePayResponse(
			GoodsDetailResult result) {
		try {
			if (result.success) {
				Intent intent = new Intent();
				intent.setClass(owner.activity,
						PayGatheringActivity.class);
				intent.putExtra("payOrderInfosBean", result.goodsDetail);
				// Started with startActivity rather than for a result, so this layout receives no
				// callback when the payment screen closes.
				owner.activity
						.startActivity(intent);
			} else {
				MessageUtil.showToast(owner.activity, result.message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			MessageUtil.dismissDialog();
		}
	}
}
