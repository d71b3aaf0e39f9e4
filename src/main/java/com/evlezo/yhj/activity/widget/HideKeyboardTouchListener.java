/*
 * Hides the soft keyboard whenever the owner's layout is touched, using the activity's focused
 * view to find the window; if the lookup throws, for example with no focused view, the exception
 * is caught and printed.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final OrderManagerAllLayout owner;

	HideKeyboardTouchListener(OrderManagerAllLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			InputMethodManager imm = (InputMethodManager) owner.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(owner.activity.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
