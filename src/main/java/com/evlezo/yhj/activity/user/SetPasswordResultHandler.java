/*
 * Handles the reply to setting a new password. It closes the progress dialog first. On success it
 * shows a one-button dialog leading back to login; on failure it shows the server message.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

/** 修改密码结果处理 */
class SetPasswordResultHandler implements ResponseCallback<ApiResponse> {

	SetPasswordResultHandler(UserSetNewPasswordActivity parent) {
		activity = parent;
	}

	@Override
	public void onResponse(ApiResponse response) {
		MessageUtil.dismissDialog();
		if (response.success) {
			// The dialog is created only once and reused on later successes.
			if (activity.progressHelper == null) {
				activity.progressHelper = new SingleButtonDialog(activity,
						activity.getResources().getString(
								R.string.user_info_pwd_succee), activity
								.getResources().getString(
										R.string.user_info_pwd_back_login),
						activity.clickListener);
			}
			// Showing is skipped while the dialog is already visible, so a repeated success reply
			// does not show it again.
			if (!activity.progressHelper.isShowing()) {
				activity.progressHelper.show();
			}
		} else {
			MessageUtil.showToast(activity, response.message);
		}
	}

	private final UserSetNewPasswordActivity activity;

}
