/*
 * Handles the reply to an SMS code request on the set-new-password screen. On success it stores
 * the new kaptchaId, sets the countdown, greys out the send button and starts the countdown
 * thread. On failure it shows the message and leaves the button as it was.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaIdResult;

/** 手机验证码获取结果处理 */
class SetPasswordCaptchaHandler implements ResponseCallback {

	SetPasswordCaptchaHandler(UserSetNewPasswordActivity parent) {
		activity = parent;
	}

	@Override
	public void onResponse(ApiResponse result) {
		handleCodeSent((KaptchaIdResult) result);
	}

	public void handleCodeSent(KaptchaIdResult result) {
		MessageUtil.dismissDialog();
		if (result.success) {
			activity.kaptchaId = result.kaptchaId;
			// This is in seconds, and SetPasswordCountdownThread lowers it by one each second.
			activity.countdown = 90; // 倒计时90秒
			// The button is disabled right away, so it cannot be pressed again before the
			// countdown thread's first update.
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setTextColor(activity.getResources()
					.getColor(R.color.edit_hint));
			activity.startCountdown();
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}

	private final UserSetNewPasswordActivity activity;

}
