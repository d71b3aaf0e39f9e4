/*
 * Title-bar back handler for the phone-exists screen; it only closes that screen.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

class PhoneExistCloseListener implements View.OnClickListener {

	final UserRegisterPhoneExistActivity activity;

	PhoneExistCloseListener(UserRegisterPhoneExistActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
