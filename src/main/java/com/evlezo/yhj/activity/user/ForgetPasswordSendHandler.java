/*
 * Handles the reply after a code or mail is sent for a forgotten password. For a phone account on
 * success, it chains fetchKaptchaId with an empty second argument and leaves the progress dialog
 * open. For mail, or on failure, it closes the dialog, shows a toast and refreshes the captcha.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.CaptchaManager;

/** 发送验证码或邮件后的回调处理 */
class ForgetPasswordSendHandler implements ResponseCallback {

	ForgetPasswordSendHandler(UserForgetPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse result) {
		if (result.success) {
			if (activity.isPhone) {
				// The dialog stays open here while the follow-up request to sendCallback runs.
				CaptchaManager.getInstance().fetchKaptchaId(activity.phone, "",
						activity.sendCallback);
			} else {
				MessageUtil.dismissDialog();
				MessageUtil.showToast(activity, activity.getString(
						R.string.user_forget_pwd_send_mail_success));
				activity.requestCode();
			}
		} else {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(activity, result.message);
			activity.requestCode();
		}
	}
	
	private final UserForgetPasswordActivity activity;

}
