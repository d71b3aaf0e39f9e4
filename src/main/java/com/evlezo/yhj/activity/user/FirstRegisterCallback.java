/*
 * Handles the server's phone check in the first registration step. A message of "0" starts a
 * captcha-id request and leaves the loading dialog open for it. Any other message opens the
 * phone-exists screen with that message as its status. A failed response, or one with no message,
 * closes the dialog and shows the message.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.CaptchaManager;

class FirstRegisterCallback implements ResponseCallback {

	final UserRegisterFirstActivity activity;

	FirstRegisterCallback(UserRegisterFirstActivity act) {
		activity = act;
	}

	@Override
	public void onResponse(ApiResponse responseBody) {

		if (responseBody.success && responseBody.message != null) {
			// 正常跳转
			if (responseBody.message.equals("0")) {
				CaptchaManager
						.getInstance()
						.fetchKaptchaId(activity.phone,
								"/bca6fa40544911e59eef0026b962110d",
								activity.submitCallback);
			} else {
				// 手机号已存在
				MessageUtil.dismissDialog();
				Intent intent = new Intent();
				intent.setClass(activity, UserRegisterPhoneExistActivity.class);
				intent.putExtra("status", responseBody.message);
				intent.putExtra("phone", activity.phone);
				activity.startActivity(intent);
			}
		} else {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(activity, responseBody.message);
		}
	}
}
