/*
 * Final stage of login. It closes the progress dialog first. If the reply succeeded and carries a
 * member, it completes the login, hides the keyboard, opens MainActivity if none is open, and
 * finishes the login screen; otherwise it shows the reply's message.
 */
package com.evlezo.yhj.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.order.model.MemberResponse;

/** 登录成功结果处理 */
class LoginSuccessHandler implements ResponseCallback {

	LoginSuccessHandler(UserLoginActivity parent) {
		activity = parent;
	}

	@Override
	public void onResponse(ApiResponse response) {
		handleLoginResult((MemberResponse) response);
	}

	public void handleLoginResult(MemberResponse result) {
		MessageUtil.dismissDialog();
		try {
			// A successful reply without member data is treated like a failure and only shows its
			// message.
			if (result.success && result.member != null) {
				AccountManager.getInstance().completeLogin(activity);
				// Keyboard hiding has its own try block, so an exception there, such as no focused
				// view, does not stop navigation to the main screen.
				try {
					InputMethodManager imm = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(activity.getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// If a MainActivity is already open, no second one is started. CLEAR_TOP removes
				// activities above an existing instance in the task.
				if (!BaseActivity.IsActivityOpened(MainActivity.class)) {
					Intent intent = new Intent();
					intent.setClass(activity, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
				activity.finish();
			} else MessageUtil.showToast(activity, result.message);
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtil.showToast(activity, activity.getString(R.string.login_fail));
		}
	}

	private final UserLoginActivity activity;

}
