/*
 * Back button listener for UserEditPasswordActivity. It closes the input method first and then
 * finishes the activity.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 返回按钮监听 */
class UserEditPasswordBackListener implements View.OnClickListener {
	private final UserEditPasswordActivity activity;

	UserEditPasswordBackListener(UserEditPasswordActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.closeInputMethod();
		activity.finish();
	}
}
