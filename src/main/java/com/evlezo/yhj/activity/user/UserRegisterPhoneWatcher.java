/*
 * TextWatcher that keeps the phone field's clear button and the submit button in step with the
 * field's trimmed content after every edit.
 */
package com.evlezo.yhj.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear button and enables submit while the phone field holds more than spaces. */
class UserRegisterPhoneWatcher implements TextWatcher {
	private final UserRegisterFirstActivity activity;

	UserRegisterPhoneWatcher(UserRegisterFirstActivity parent) {
		activity = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace does not count. A field that is empty or holds only spaces hides the clear
		// button and disables submit, while " 1" shows the clear button and enables submit.
		boolean empty = "".equals(s.toString().trim());
		activity.phoneDelete.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.submitButton.setEnabled(!empty);
	}
}
