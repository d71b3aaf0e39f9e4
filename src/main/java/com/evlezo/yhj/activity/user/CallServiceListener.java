/*
 * Handles a click on the login screen's service-call control. If the device reports no SIM card it
 * shows the sim_prompt toast; otherwise it starts a direct phone call to the number in the
 * login_tel string resource.
 */
package com.evlezo.yhj.activity.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;

/** 客服监听 */
class CallServiceListener implements View.OnClickListener {

	CallServiceListener(UserLoginActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		// Any failure, from the telephony lookup or from starting the call, is printed and
		// swallowed, so the click then shows nothing to the user.
		try {
			TelephonyManager tm = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
				MessageUtil.showToast(activity,
						activity.getString(R.string.sim_prompt));
			} else {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ activity.getString(R.string.login_tel)));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final UserLoginActivity activity;

}
