/*
 * Runnable used by the countdown thread to grey out the send-code button, by disabling it and
 * giving its text the edit_hint colour.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;

/** 禁用发送按钮任务 */
class DisableSendButtonTask implements Runnable {

	DisableSendButtonTask(SetPasswordCountdownThread parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.activity.sendCodeButton.setEnabled(false);
		owner.activity.sendCodeButton.setTextColor(owner.activity
				.getResources().getColor(R.color.edit_hint));
	}
	
	private final SetPasswordCountdownThread owner;

}
