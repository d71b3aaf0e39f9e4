/*
 * Background thread that drives the activity's countdown field. It disables the send button on the
 * UI thread, posts a text update each second while lowering the count, and re-enables the button
 * at the end.
 */
package com.evlezo.yhj.activity.user;

/** 验证码倒计时线程 */
class SetPasswordCountdownThread extends Thread {

	SetPasswordCountdownThread(UserSetNewPasswordActivity parent) {
		activity = parent;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new DisableSendButtonTask(this));
		// The counter lives on the activity and is lowered on this thread. The UI tasks only read
		// it.
		while (activity.countdown > 0) {
			try {
				activity.runOnUiThread(new UpdateCountdownTextTask(this));
				Thread.sleep(1000);
				// Starting at 60, the thread posts 60 updates and ends after about 60 seconds. An
				// interrupt skips the decrement, so that second repeats.
				activity.countdown--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The button is re-enabled only when the count ends at exactly zero.
		if (activity.countdown == 0) {
			activity.runOnUiThread(new ResetSendButtonTask(this));
		}
	}
	
	final UserSetNewPasswordActivity activity;

}
