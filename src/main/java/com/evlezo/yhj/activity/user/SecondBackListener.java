/*
 * Title-bar back handler for the verification-code screen: it hides the soft keyboard, then closes
 * the screen.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

class SecondBackListener implements View.OnClickListener {

	final UserRegisterSecondActivity activity;

	SecondBackListener(UserRegisterSecondActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.closeInputMethod();
		activity.finish();
	}
}
