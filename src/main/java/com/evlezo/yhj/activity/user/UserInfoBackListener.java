/*
 * Closes the user info screen when its back control is clicked.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 返回按钮监听 */
class UserInfoBackListener implements View.OnClickListener {

	UserInfoBackListener(UserInfoActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	private final UserInfoActivity activity;

}
