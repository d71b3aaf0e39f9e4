/*
 * Closes the login screen's token dialog when the bound view is clicked.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

/** 关闭对话框 */
class DismissDialogListener implements View.OnClickListener {

	DismissDialogListener(UserLoginActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.tokenDialog.dismiss();
	}

	private final UserLoginActivity activity;

}
