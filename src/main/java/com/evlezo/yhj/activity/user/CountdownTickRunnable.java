/*
 * UI-thread step that shows the seconds left in brackets, such as "(42)".
 */
package com.evlezo.yhj.activity.user;

class CountdownTickRunnable implements Runnable {

	final CountdownThread timer;

	CountdownTickRunnable(CountdownThread t) {
		timer = t;
	}
	
	@Override
	public void run() {
		timer.view.setText("(" + timer.activity.countdown + ")");
	}
}
