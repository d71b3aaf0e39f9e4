/*
 * Background thread that drives the resend countdown held in the activity's countdown field. It
 * posts a start step, then each second posts the current value and decrements it, and posts the
 * end step only if the count lands exactly on zero.
 */
package com.evlezo.yhj.activity.user;

import android.widget.TextView;

class CountdownThread extends Thread {

	final UserRegisterSecondActivity activity;
	final TextView view;

	CountdownThread(UserRegisterSecondActivity act, TextView v) {
		activity = act;
		view = v;
	}

	public void run() {
		activity.runOnUiThread(new CountdownStartRunnable(this));
		while (activity.countdown > 0) {
			try {
				activity.runOnUiThread(new CountdownTickRunnable(this));
				Thread.sleep(1000);
				activity.countdown--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (activity.countdown == 0) {
			activity.runOnUiThread(new CountdownEndRunnable(this));
		}
	}
}
