/*
 * Handles the SMS-code check. The dialog is closed first in either case. On success it forwards
 * the phone, the captcha id and the entered code to the company-info screen, then finishes this
 * screen so back does not return to it. On failure it shows the message.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class SecondVerifyCallback implements ResponseCallback<ApiResponse> {

	final UserRegisterSecondActivity activity;

	SecondVerifyCallback(UserRegisterSecondActivity act) {
		activity = act;
	}

	@Override
	public void onResponse(ApiResponse responseBody) {
		MessageUtil.dismissDialog();
		if (responseBody.success) {
			Intent intent = new Intent();
			intent.setClass(activity, UserRegisterThirdActivity.class);
			intent.putExtra("phone", activity.phone);
			intent.putExtra("kaptchaId", activity.kaptchaId);
			intent.putExtra("kaptchaCode", activity.kaptchaCode);
			activity.startActivity(intent);
			activity.finish();
		} else {
			MessageUtil.showToast(activity, responseBody.message);
		}

	}
}
