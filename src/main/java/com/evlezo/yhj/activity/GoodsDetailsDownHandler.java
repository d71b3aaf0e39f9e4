/*
 * Handles a reply that moves the goods to DOWN status. On success it toasts a confirmation, sets
 * the status to DOWN, marks the screen as updated and returns both values to the caller as
 * RESULT_OK extras before finishing. On failure it toasts the server message and stays open.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class GoodsDetailsDownHandler implements ResponseCallback<ApiResponse> {

	private final GoodsDetailsActivity activity;

	GoodsDetailsDownHandler(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		MessageUtil.dismissDialog();
		if (response.success) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.goods_details_update_down_succee));
			// These fields are set before the Intent is built because the extras are read from
			// them.
			this.activity.goodsStatus = "DOWN";
			this.activity.updated = true;
			Intent intent = new Intent();
			intent.putExtra("isUpdate", this.activity.updated);
			intent.putExtra("status", this.activity.goodsStatus);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			MessageUtil.showToast(this.activity, response.message);
		}
	}
}
