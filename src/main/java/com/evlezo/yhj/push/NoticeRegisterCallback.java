/*
 * Handles the reply to a push registration. A JSON status of "1" starts the push service, closes
 * the system notice and queues true for the waiting RegisterThread. Any other status, a parse
 * error or onFail queues false, which makes that thread try again.
 */
package com.evlezo.yhj.push;

import com.evlezo.yhj.image.LogUtil;
import com.yeepay.mobile.ServiceManager;

import org.json.JSONObject;

class NoticeRegisterCallback implements ServiceManager.RegisterCallback {

	final PushManager manager;

	NoticeRegisterCallback(final PushManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(String data) {
		try {
			JSONObject json = new JSONObject(data);

			if ("1".equals(json.getString("status"))) { // 注册service时成功或者已经accept/或者是更新成功
				manager.serviceManager.startService();
				ServiceManager.closeSysNotice();
				LogUtil.log("注册通知成功");

				// The true wakes the RegisterThread blocked in take() and ends its retry loop; the
				// return skips the failure path below.
				manager.registerResults.put(true);

				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached for any status other than "1", or when parsing or the steps above throw, such as
		// a reply with no "status" key.
		try {
			LogUtil.log("注册通知失败");
			manager.registerResults.put(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onFail(String data) {
		try {
			LogUtil.log("注册通知失败");
			manager.registerResults.put(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
