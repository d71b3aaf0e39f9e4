/*
 * Closes the forgot-password screen when its back control is clicked.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 返回按钮监听 */
class ForgetPasswordBackListener implements View.OnClickListener {

	ForgetPasswordBackListener(UserForgetPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	private final UserForgetPasswordActivity activity;

}
