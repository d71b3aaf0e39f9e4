/*
 * TextWatcher that reacts only once each edit is done; the two earlier callbacks are empty.
 */
package com.evlezo.yhj.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

/** Enables the submit button once a verification code has been typed. */
class SecondCodeTextWatcher implements TextWatcher {
	private final UserRegisterSecondActivity activity;

	SecondCodeTextWatcher(UserRegisterSecondActivity parent) {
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
		// trim removes leading and trailing whitespace, so a field holding only spaces keeps the
		// button disabled. Any other character enables it, and deleting it disables the button
		// again.
		activity.submitButton.setEnabled(s.toString().trim().length() > 0);
	}
}
