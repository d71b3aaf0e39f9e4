/*
 * Opens the password-change screen from user info without finishing the info screen, so going back
 * returns to it.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.view.View;

/** 启动修改密码界面 */
class OpenEditPasswordListener implements View.OnClickListener {

	OpenEditPasswordListener(UserInfoActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intentu = new Intent();
		intentu.setClass(activity, UserEditPasswordActivity.class);
		activity.startActivity(intentu);
	}
	
	private final UserInfoActivity activity;

}
