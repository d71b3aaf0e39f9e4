/*
 * Starts the first registration screen from login, keeping the login screen beneath it on the
 * stack.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.view.View;

/** 注册监听 */
class OpenRegisterListener implements View.OnClickListener {

	OpenRegisterListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, UserRegisterFirstActivity.class);
		activity.startActivity(intent);
	}
	
	private final UserLoginActivity activity;

}
