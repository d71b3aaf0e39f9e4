/*
 * Starts a login from the soft keyboard's Done action, or from IME_NULL, which a hardware Enter
 * key produces.
 */
package com.evlezo.yhj.activity.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** 软键盘完成动作监听 */
class LoginEditorActionListener implements TextView.OnEditorActionListener {

	LoginEditorActionListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_NULL
				|| actionId == EditorInfo.IME_ACTION_DONE) activity.doLogin();
		// Returns true for every action id, so the editor's default action handling never runs.
		return true;
	}
	
	private final UserLoginActivity activity;

}
