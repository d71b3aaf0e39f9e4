/*
 * Handles the reply to saving an address and picks the next step. If the screen was opened for a
 * result, it returns the saved addressBean with RESULT_OK. With no expressBean it just finishes.
 * Otherwise it chains an express update through TradeApi with expressCallback and leaves the
 * progress dialog showing. On failure it closes the dialog and toasts the message.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class MallAddressSubmitHandler implements ResponseCallback {

	private final MallAddressActivity activity;

	MallAddressSubmitHandler(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		if (response.success) {
			// activityForResult is checked first, so a screen opened for a result never sends the
			// express update, even when expressBean is set.
			if (this.activity.activityForResult) {
				MessageUtil.dismissDialog();
				Intent intent = new Intent();
				intent.putExtra("addressBean", this.activity.addressBean);
				this.activity.setResult(Activity.RESULT_OK, intent);
				this.activity.finish();
			} else if (this.activity.expressBean == null) {
				this.activity.finish();
			} else {
				TradeApi.getInstance().updateExpress(this.activity.expressBean, this.activity.expressCallback);
			}
		} else {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(this.activity, response.message);
		}
	}
}
