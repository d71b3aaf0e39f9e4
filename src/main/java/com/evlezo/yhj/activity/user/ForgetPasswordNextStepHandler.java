/*
 * Handles the reply to the forgot-password check. On success it opens the set-new-password screen,
 * passing the phone and the returned kaptchaId as extras; on failure it shows the message and
 * requests a fresh captcha.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaIdResult;

/** 进入下一步操作 */
class ForgetPasswordNextStepHandler implements ResponseCallback {

	ForgetPasswordNextStepHandler(UserForgetPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse result) {
		MessageUtil.dismissDialog();
		if (result.success) {
			// Only success replies are cast to KaptchaIdResult.
			KaptchaIdResult kaptchaResult = (KaptchaIdResult) result;
			Intent intent = new Intent();
			intent.putExtra("phone", activity.phone);
			intent.putExtra("kaptchaId", kaptchaResult.kaptchaId);
			intent.setClass(activity, UserSetNewPasswordActivity.class);
			activity.startActivity(intent);
		} else {
			MessageUtil.showToast(activity, result.message);
			// A new captcha is requested, so the user retries against a new image.
			activity.requestCode();
		}
	}
	
	private final UserForgetPasswordActivity activity;

}
