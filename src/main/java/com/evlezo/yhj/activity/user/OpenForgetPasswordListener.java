/*
 * Opens the forgot-password screen from login without finishing the login screen, so going back
 * returns to it.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.view.View;

/** 启动忘记密码界面 */
class OpenForgetPasswordListener implements View.OnClickListener {

	OpenForgetPasswordListener(UserLoginActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserForgetPasswordActivity.class);
		activity.startActivity(intent);
	}
	
	private final UserLoginActivity activity;

}
