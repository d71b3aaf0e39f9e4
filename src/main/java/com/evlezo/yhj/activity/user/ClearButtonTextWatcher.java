/*
 * Shows the phone field's delete button only while the watched text has non-blank content. It
 * remembers the sequence passed to the before- and on-change callbacks and checks it after each
 * edit.
 */
package com.evlezo.yhj.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 清除按钮输入监听 */
class ClearButtonTextWatcher implements TextWatcher {

	ClearButtonTextWatcher(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty, so "  " hides the button while " 1" shows it.
		if (lastText == null || "".equals(lastText.toString().trim()))
			activity.phoneDelete.setVisibility(View.GONE);
		else activity.phoneDelete.setVisibility(View.VISIBLE);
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
