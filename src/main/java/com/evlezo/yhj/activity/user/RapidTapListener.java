/*
 * Counts taps on a login-screen view and switches the server environment through ServerConfig once
 * enough taps land within 5000 ms of the run's first tap.
 */
package com.evlezo.yhj.activity.user;

import android.view.View;

import com.evlezo.yhj.config.ServerConfig;

/** 快速点击监听，5秒内连续点击多次后触发 */
class RapidTapListener implements View.OnClickListener {

	RapidTapListener(UserLoginActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		synchronized (activity) {
			if (activity.lastTapTime == 0) {
				activity.lastTapTime = System.currentTimeMillis();
				activity.tapCount = 1;
			} else {
				long time = System.currentTimeMillis();
				// The window is measured from the first tap of the run. The switch fires on the
				// sixth tap: taps 2 to 5 raise the count to 5, and the next one switches.
				// Resetting lastTapTime to 0 makes the following tap start a new run at count 1.
				if (time - activity.lastTapTime < 5000) {
					if (activity.tapCount >= 5) {
						ServerConfig.getInstance().switchEnvironment(activity);
						activity.lastTapTime = 0;
					} else activity.tapCount += 1;
				} else {
					activity.lastTapTime = time;
					activity.tapCount = 1;
				}
			}
		}
	}

	private final UserLoginActivity activity;

}
