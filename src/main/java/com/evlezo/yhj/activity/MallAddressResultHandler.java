/*
 * Reply handler for an address request. It closes the progress dialog and toasts the server
 * message. In both outcomes it finishes with RESULT_OK, and only the boolean isSuccee extra tells
 * success from failure.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class MallAddressResultHandler implements ResponseCallback {

	private final MallAddressActivity activity;

	MallAddressResultHandler(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		MessageUtil.dismissDialog();
		Intent intent = new Intent();
		// The caller must read isSuccee, because a failure also returns RESULT_OK.
		if (response.success) {
			MessageUtil.showToast(this.activity, response.message);
			intent.putExtra("isSuccee", true);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			MessageUtil.showToast(this.activity, response.message);
			intent.putExtra("isSuccee", false);
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		}
	}
}
