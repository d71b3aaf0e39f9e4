/*
 * Posted to the UI thread as a countdown begins; it disables the send-code view and greys its text
 * with the hint colour.
 */
package com.evlezo.yhj.activity.user;

import com.evlezo.yhj.R;

class CountdownStartRunnable implements Runnable {

	final CountdownThread timer;

	CountdownStartRunnable(CountdownThread t) {
		timer = t;
	}

	@Override
	public void run() {
		timer.view.setEnabled(false);
		timer.view.setTextColor(timer.activity.getResources().getColor(
				R.color.edit_hint));
	}
}
