/*
 * Receives the captcha-id result in the first registration step. On success with an id, it opens
 * the verification-code screen and passes the id and phone under the keys that screen reads.
 * Otherwise it shows the server message.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaIdResult;

class FirstRegisterKaptchaCallback implements ResponseCallback {

	final UserRegisterFirstActivity activity;

	FirstRegisterKaptchaCallback(UserRegisterFirstActivity act) {
		activity = act;
	}

	@Override
	public void onResponse(ApiResponse responseBody) {

		handleResponse((KaptchaIdResult) responseBody);
	}

	public void handleResponse(KaptchaIdResult responseBody) {
		try {
			if (responseBody.success && responseBody.kaptchaId != null) {
				Intent intent = new Intent();
				intent.setClass(activity, UserRegisterSecondActivity.class);
				intent.putExtra("kaptchaId", responseBody.kaptchaId);
				intent.putExtra("phone", activity.phone);
				activity.startActivity(intent);
			} else {
				MessageUtil.showToast(activity, responseBody.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path through handleResponse, including a thrown exception, so the
			// dialog left open by the phone check is closed.
			MessageUtil.dismissDialog();
		}
	}
}
