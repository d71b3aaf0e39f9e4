/*
 * Clears the login phone field on click and hides its delete button directly in the same step.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 清除输入监听 */
class ClearInputListener implements View.OnClickListener {

	ClearInputListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.phoneEdit.setText("");
		activity.phoneDelete.setVisibility(View.GONE);
	}
	
	private final UserLoginActivity activity;

}
