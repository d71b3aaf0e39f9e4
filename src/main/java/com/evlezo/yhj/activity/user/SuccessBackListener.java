/*
 * Title-bar back handler of the success screen. It calls the base helper with the login activity
 * class, then finishes.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

import com.evlezo.yhj.activity.base.BaseActivity;

class SuccessBackListener implements View.OnClickListener {

	final UserRegisterSuccessActivity activity;

	SuccessBackListener(UserRegisterSuccessActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		BaseActivity.ExitToActivityBefore(UserLoginActivity.class);
		activity.finish();
	}
}
