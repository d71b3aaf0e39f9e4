/*
 * Handles a resend request on the verification-code screen. On success it stores the new captcha
 * id, which the later code check uses. It then resets the count to 60 and locks the button at
 * once, before a fresh countdown thread starts. On failure it only shows the message.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaIdResult;

class SendCodeCallback implements ResponseCallback {

	final UserRegisterSecondActivity activity;

	SendCodeCallback(UserRegisterSecondActivity act) {
		activity = act;
	}

	@Override
	public void onResponse(ApiResponse responseBody) {

		handleResponse((KaptchaIdResult) responseBody);
	}

	public void handleResponse(KaptchaIdResult responseBody) {
		MessageUtil.dismissDialog();
		if (responseBody.success) {
			activity.kaptchaId = responseBody.kaptchaId;
			activity.countdown = 60;
			activity.sendCodeButton.setText("(" + activity.countdown + ")");
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setTextColor(activity.getResources()
					.getColor(R.color.edit_hint));
			activity.startCountdown(activity.sendCodeButton);
		} else {
			MessageUtil.showToast(activity, responseBody.message);
		}
	}

}
