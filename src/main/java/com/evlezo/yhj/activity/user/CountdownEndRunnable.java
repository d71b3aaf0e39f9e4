/*
 * Runs on the UI thread when a countdown reaches zero. It re-enables the send-code view, turns its
 * text green and puts back the get-code label.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;

class CountdownEndRunnable implements Runnable {

	final CountdownThread timer;

	CountdownEndRunnable(CountdownThread t) {
		timer = t;
	}

	@Override
	public void run() {
		timer.view.setEnabled(true);
		timer.view.setTextColor(timer.activity.getResources().getColor(
				R.color.green));
		timer.view.setText(timer.activity.getResources().getString(
				R.string.phone_verify_code_get_code));
	}
}
