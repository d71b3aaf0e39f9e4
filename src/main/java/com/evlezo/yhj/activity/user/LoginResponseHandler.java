/*
 * First stage of login. On success it keeps the progress dialog open and fetches shop information,
 * with phoneCheckCallback handling that reply. On failure it closes the dialog and shows the
 * server message; if an exception is thrown, it only closes the dialog.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.shop.ShopManager;

/** 登录结果处理 */
class LoginResponseHandler implements ResponseCallback<ApiResponse> {

	LoginResponseHandler(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onResponse(ApiResponse response) {
		try {
			if (response.success) {
				ShopManager.getInstance().fetchShopInfo(activity.phoneCheckCallback);
			} else {
				MessageUtil.dismissDialog();
				MessageUtil.showToast(activity, response.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageUtil.dismissDialog();
		}
	}
	
	private final UserLoginActivity activity;

}
