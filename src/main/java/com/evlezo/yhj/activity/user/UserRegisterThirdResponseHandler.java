/*
 * Handles the final registration submission reply. It clears the submitting flag and the progress
 * dialog, then opens the registration success screen or shows the server's message.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

/** 注册第三步提交结果处理 */
class UserRegisterThirdResponseHandler implements ResponseCallback {

	UserRegisterThirdResponseHandler(UserRegisterThirdActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse response) {
		// The flag is cleared first, on success and failure alike, so a failed attempt does not
		// block another submission.
		activity.submitting = false;
		MessageUtil.dismissDialog();
		if (response.success) {
			Intent intent = new Intent();
			intent.setClass(activity, UserRegisterSuccessActivity.class);
			activity.startActivity(intent);
		} else MessageUtil.showToast(activity, response.message);
	}
	
	private final UserRegisterThirdActivity activity;

}
