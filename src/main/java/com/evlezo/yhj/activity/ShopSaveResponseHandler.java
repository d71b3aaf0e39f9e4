/*
 * Ends the shop save request: closes the progress dialog and shows a saved message on success, or
 * the server message on failure.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class ShopSaveResponseHandler implements ResponseCallback {
	final ShopInfoActivity activity;

	ShopSaveResponseHandler(ShopInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any ApiResponse is accepted here; only its success flag and message are read.
	 */
	@Override
	public void onResponse(ApiResponse arg0) {
		MessageUtil.dismissDialog();

		if (arg0.success) {
			// 保存成功
			MessageUtil.showToast(activity, activity.getString(R.string.shop_info_edit_succee));
		} else {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(activity, arg0.message);
		}
	}
}
