/*
 * Closes the set-new-password screen when its back control is clicked.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 返回按钮监听 */
class SetPasswordBackListener implements View.OnClickListener {

	SetPasswordBackListener(UserSetNewPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	private final UserSetNewPasswordActivity activity;

}
