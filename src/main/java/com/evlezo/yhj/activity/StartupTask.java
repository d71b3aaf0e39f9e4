/*
 * Startup work done before navigation: waits one second, copies OCR data from the assets, reads
 * the saved session and resolves the storage root path. When a path exists, it saves the current
 * app version code if it differs from the stored one. It then posts StartupNavigationTask to the
 * UI thread with the path and session.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.appinfo.AppInfoHelper;
import com.evlezo.yhj.callback.ResponseStatus;
import com.evlezo.yhj.storage.AppInfoStore;
import com.evlezo.yhj.storage.StorageHelper;

class StartupTask implements Runnable {
	final StartActivity activity;

	StartupTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		StorageHelper.copyOcrDataFromAssets(activity);
		AccountCredentials loginInfo = AccountManager.getInstance().getSession();
		// 查看sd卡是否可以访问
		final String path = StorageHelper.resolveRootPath(activity);

		if (path != null && !"".equals(path)) {
			ResponseStatus status = AppInfoStore.loadAppInfo(activity);
			int code = AppInfoHelper.getInstance().getVersionCode(activity);

			// Saves only when the version changed; for example, stored 3 and current 4 writes 4.
			if (code != status.code) {
				status.code = code;
				AppInfoStore.saveAppInfo(activity, status);
			}
		}

		activity.runOnUiThread(new StartupNavigationTask(this, path, loginInfo));
	}
}
