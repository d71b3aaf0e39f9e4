/*
 * Holds the UserRegisterFirstActivity and calls both steps on it in this fixed order, keyboard
 * first, for every click.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 返回按钮监听: closes the input method, then this screen. */
class UserRegisterBackListener implements View.OnClickListener {
	private final UserRegisterFirstActivity activity;

	UserRegisterBackListener(UserRegisterFirstActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.closeInputMethod();
		activity.finish();
	}
}
