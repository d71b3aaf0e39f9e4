/*
 * Handles the goods detail response requested on a product tap. It closes the progress dialog,
 * then opens GoodsDetailsActivity with the returned detail and isCanUpdate set to false, or shows
 * the server message on failure.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class GoodsDetailsResponseHandler implements ResponseCallback {
	final QuickPaymentActivity activity;

	GoodsDetailsResponseHandler(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		// The cast assumes the response is a GoodsDetailResult; any other type throws
		// ClassCastException.
		handleGoodsDetails((GoodsDetailResult) arg0);
	}

	public void handleGoodsDetails(GoodsDetailResult result) {

		MessageUtil.dismissDialog();

		if (result.success) {
			Intent intent = new Intent();
			intent.setClass(activity, GoodsDetailsActivity.class);
			intent.putExtra("goodsInfobean", result.detail);
			intent.putExtra("isCanUpdate", false);
			activity.startActivity(intent);
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}
}
