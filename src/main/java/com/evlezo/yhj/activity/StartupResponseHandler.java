/*
 * Handles the startup shop info response. On success with a member, it completes the login, opens
 * MainActivity and closes the start screen. On failure, unless ErrorHandler reports the body as
 * handled, it shows the message and opens the login screen. When the body is handled, the start
 * screen stays and only the progress dialog is closed.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.ErrorHandler;

class StartupResponseHandler implements ResponseCallback {
	final StartActivity activity;

	StartupResponseHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		handleLoginResponse((MemberResponse) arg0);
	}

	public void handleLoginResponse(MemberResponse result) {
		MessageUtil.dismissDialog();

		if (result.success && result.member != null) {
			AccountManager.getInstance().completeLogin(activity);
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			if (!ErrorHandler.isHandled(result.body)) {
				MessageUtil.showToast(activity, result.message);
				// Unlike StartupNavigationTask, this login intent carries no isStartActivity
				// extra.
				Intent intent = new Intent();
				intent.setClass(activity, UserLoginActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
