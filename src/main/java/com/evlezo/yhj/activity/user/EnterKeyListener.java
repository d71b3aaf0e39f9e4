/*
 * Starts a login when Enter is pressed on the bound view. It reacts only to the key-down event, so
 * one press triggers one login.
 */
package com.evlezo.yhj.activity.user;

import android.view.KeyEvent;
import android.view.View;

/** 回车按钮监听 */
class EnterKeyListener implements View.OnKeyListener {

	EnterKeyListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.doLogin();
			handled = true;
		}
		// Other keys and the Enter key-up return false, so the view handles them normally.
		return handled;
	}
	
	private final UserLoginActivity activity;

}
