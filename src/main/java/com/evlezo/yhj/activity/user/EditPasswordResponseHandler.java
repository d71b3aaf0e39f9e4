/*
 * Handles the server reply to a password change. It always closes the progress dialog first. On
 * success it forces a logout and shows a one-button dialog leading back to login; on failure it
 * shows the server's message as a toast.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.AccountManager;

/** 密码提交结果处理 */
class EditPasswordResponseHandler implements ResponseCallback<ApiResponse> {

	EditPasswordResponseHandler(UserEditPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse result) {
		MessageUtil.dismissDialog();
		if (result.success) {
			// Logout runs before the dialog appears, so the session is already ended whatever the
			// user does next.
			AccountManager.getInstance().forceLogout(activity);
			// The dialog is built only once and reused on later successes.
			if (activity.singleDialog == null) {
				activity.singleDialog = new SingleButtonDialog(activity,
						activity.getString(R.string.user_info_pwd_succee),
						activity.getString(R.string.user_info_pwd_back_login),
						activity.confirmListener);
			}
			activity.singleDialog.show();
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}
	
	private final UserEditPasswordActivity activity;

}
