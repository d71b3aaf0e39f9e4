/*
 * Switches the login password field between masked and plain text. The activity's pendingLogin
 * flag tracks the current mode, where true means plain.
 */
package com.evlezo.yhj.activity.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

/** 切换密码可视状态监听 */
class TogglePasswordVisibilityListener implements View.OnClickListener {

	TogglePasswordVisibilityListener(UserLoginActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		if (activity.pendingLogin) {
			activity.pendingLogin = false;
			activity.pwdEdit.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
			// The cursor is moved to the end of the text after each switch, so typing continues
			// after the last character.
			activity.pwdEdit.setSelection(activity.pwdEdit.getText().length());
		} else {
			activity.pendingLogin = true;
			activity.pwdEdit.setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
			activity.pwdEdit.setSelection(activity.pwdEdit.getText().length());
		}
	}

	private final UserLoginActivity activity;

}
