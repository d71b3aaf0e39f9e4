/*
 * Receives the image captcha reply for the forgot-password screen. It stores the captcha id and
 * loads its image, or shows the code_load_error image on failure.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaResult;

/** 获取验证码 */
class ForgetPasswordCodeHandler implements ResponseCallback {

	ForgetPasswordCodeHandler(UserForgetPasswordActivity parent) {
		activity = parent;
	}

	@Override
	public void onResponse(ApiResponse result) {
		// The cast relies on the caller delivering a KaptchaResult.
		handleCodeResponse((KaptchaResult) result);
	}

	public void handleCodeResponse(KaptchaResult result) {
		// The requesting flag is cleared first, on success and failure alike.
		activity.requesting = false;
		if (result.success) {
			activity.codeKey = result.kaptchaId;
			activity.loadCodeImage(result.kaptchaUrl);
		} else activity.codeImage.setImageResource(R.drawable.code_load_error);
	}

	private final UserForgetPasswordActivity activity;

}
