/*
 * Runs on the UI thread after StartupTask and picks the first screen. Without a storage root path,
 * the app shows an error and exits the process. Without a stored user name and token, it opens the
 * login screen and closes the start screen. Otherwise it shows a progress dialog and requests the
 * shop info with activity.shopInfoListener.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.shop.ShopManager;

class StartupNavigationTask implements Runnable {
	final StartupTask startupTask;
	final String path;
	final AccountCredentials loginInfo;

	StartupNavigationTask(StartupTask startupTask, String path, AccountCredentials loginInfo) {
		this.startupTask = startupTask;
		this.path = path;
		this.loginInfo = loginInfo;
	}

	@Override
	public void run() {
		if (path != null && !"".equals(path)) {

			// A null session, or an empty user name or token, counts as logged out.
			if (loginInfo == null || loginInfo.userName == null || "".equals(loginInfo.userName) || loginInfo.token == null
					|| "".equals(loginInfo.token)) {
				// 跳转到登录页面
				Intent intent = new Intent();
				intent.setClass(startupTask.activity, UserLoginActivity.class);
				intent.putExtra("isStartActivity", true);
				startupTask.activity.startActivity(intent);
				startupTask.activity.finish();
			} else {
				MessageUtil.showDialog(startupTask.activity, false, false, null);
				ShopManager.getInstance().fetchShopInfo(startupTask.activity.shopInfoListener);
			}
		} else {
			MessageUtil.showToast(startupTask.activity, "SD出现异常");
			System.exit(0);
		}
	}
}
