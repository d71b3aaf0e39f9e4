/*
 * Restores the send-code button when the countdown ends. It enables the button, colours it green,
 * and puts back the plain send label without the countdown number.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;

/** 重置发送按钮任务 */
class ResetSendButtonTask implements Runnable {

	ResetSendButtonTask(SetPasswordCountdownThread parent) {
		owner = parent;
	}

	@Override
	public void run() {
		owner.activity.sendCodeButton.setEnabled(true);
		owner.activity.sendCodeButton.setTextColor(owner.activity
				.getResources().getColor(R.color.green));
		owner.activity.sendCodeButton.setText(owner.activity.getResources()
				.getString(R.string.user_set_new_pwd_send));
	}

	private final SetPasswordCountdownThread owner;

}
