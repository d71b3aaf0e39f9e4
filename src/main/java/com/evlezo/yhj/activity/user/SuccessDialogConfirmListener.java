/*
 * Confirm action of the password-set dialog: it dismisses the dialog and returns to the login
 * screen with the phone number as an extra.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.view.View;

/** 成功弹窗中的确定按钮点击监听 */
class SuccessDialogConfirmListener implements View.OnClickListener {

	SuccessDialogConfirmListener(UserSetNewPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.progressHelper.dismiss();
		Intent intent = new Intent();
		intent.putExtra("phone", activity.phone);
		intent.setClass(activity, UserLoginActivity.class);
		// With CLEAR_TOP, if a login screen is already in the task, the screens above it are
		// closed and it is brought forward rather than stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	private final UserSetNewPasswordActivity activity;

}
