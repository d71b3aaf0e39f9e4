/*
 * Handles the reply to a push logout. Status "1" calls startService and logs success. Any other
 * status or a parse error logs failure, and onFail does nothing. No result is queued, so no thread
 * waits on logout.
 */
package com.evlezo.yhj.push;

import com.evlezo.yhj.image.LogUtil;
import com.yeepay.mobile.ServiceManager;

import org.json.JSONObject;

class UnregisterCallback implements ServiceManager.RegisterCallback {

	final PushManager manager;

	UnregisterCallback(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String data) {
		try {
			JSONObject json = new JSONObject(data);

			if ("1".equals(json.getString("status"))) {
				manager.serviceManager.startService();
				LogUtil.log("注销推送成功");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			LogUtil.log("注销推送失败");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFail(String data) {
	}

}
