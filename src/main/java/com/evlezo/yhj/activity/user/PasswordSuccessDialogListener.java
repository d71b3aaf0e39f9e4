/*
 * Confirm action of the password-changed dialog. It dismisses the dialog, closes every tracked
 * activity through BaseActivity, then opens a fresh login screen and finishes this one.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.base.BaseActivity;

/** 密码修改成功弹窗的确定按钮监听 */
class PasswordSuccessDialogListener implements View.OnClickListener {

	PasswordSuccessDialogListener(UserEditPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		// The dialog is dismissed before any activity closes, so its window is not left attached
		// to a finishing activity.
		activity.singleDialog.dismiss();
		BaseActivity.CloseAllActivity();
		Intent intent = new Intent();
		intent.setClass(activity, UserLoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	private final UserEditPasswordActivity activity;

}
