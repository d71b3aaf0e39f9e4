/*
 * Handles the user info reply. It closes the progress dialog, then on success stores the returned
 * user info in the activity and refreshes the display; otherwise it shows the message.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.model.UserInfoResult;

/** 获取用户信息结果处理 */
class UserInfoResponseHandler implements ResponseCallback {

	UserInfoResponseHandler(UserInfoActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse response) {
		handleUserInfo((UserInfoResult) response);
	}

	public void handleUserInfo(UserInfoResult result) {
		MessageUtil.dismissDialog();
		if (result.success) {
			// The field is set before refreshUserInfo runs, so the refresh can use the new data.
			activity.userInfo = result.userInfo;
			activity.refreshUserInfo();
		} else MessageUtil.showToast(activity, result.message);
	}

	private final UserInfoActivity activity;

}
