/*
 * Shows the password-visibility toggle only while the watched password text is non-blank. It uses
 * the same remember-then-check scheme as the phone field's watcher.
 */
package com.evlezo.yhj.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 输入内容变化时切换按钮可见性 */
class SecondClearButtonTextWatcher implements TextWatcher {

	SecondClearButtonTextWatcher(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Blank or whitespace-only text hides the toggle; any other character shows it.
		if (lastText == null || "".equals(lastText.toString().trim()))
			activity.pwdVisible.setVisibility(View.GONE);
		else activity.pwdVisible.setVisibility(View.VISIBLE);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

	private CharSequence lastText;
	private final UserLoginActivity activity;

}
