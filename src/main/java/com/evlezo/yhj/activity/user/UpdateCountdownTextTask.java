/*
 * Sets the send-code button text to the send label, then the current countdown in brackets on a
 * new line, for example the label followed by "(42)".
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;

/** 更新倒计时文字任务 */
class UpdateCountdownTextTask implements Runnable {

	UpdateCountdownTextTask(SetPasswordCountdownThread parent) {
		owner = parent;
	}
	
	@Override
	public void run() {
		owner.activity.sendCodeButton.setText(owner.activity.getResources()
				.getString(R.string.user_set_new_pwd_send)
				+ "\n(" + owner.activity.countdown + ")");
	}
	
	private final SetPasswordCountdownThread owner;

}
