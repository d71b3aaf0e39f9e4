/*
 * Title-bar back handler for the company-info screen: it hides the keyboard, then finishes the
 * screen.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

class ThirdBackListener implements View.OnClickListener {

	final UserRegisterThirdActivity activity;

	ThirdBackListener(UserRegisterThirdActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.closeInputMethod();
		activity.finish();
	}
}
