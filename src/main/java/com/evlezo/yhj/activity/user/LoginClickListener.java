/*
 * Runs the activity's doLogin when the login button is clicked, the same entry used by the Enter
 * key and keyboard action listeners.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 登录按钮监听 */
class LoginClickListener implements View.OnClickListener {

	LoginClickListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.doLogin();
	}
	
	private final UserLoginActivity activity;

}
