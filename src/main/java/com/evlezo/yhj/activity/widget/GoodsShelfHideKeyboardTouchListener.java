/*
 * Touch listener that reaches the input method service through the fragment's activity field, not
 * getActivity(), and hides the soft keyboard for the focused window.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GoodsShelfHideKeyboardTouchListener implements View.OnTouchListener {
		final GoodsShelfFragment fragment;
		GoodsShelfHideKeyboardTouchListener(GoodsShelfFragment fragment){this.fragment = fragment;}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// When no view has focus, getCurrentFocus returns null and the exception is caught and
			// logged.
			try {
				// fragment.activity must be set before any touch arrives. If it is null, the
				// failure is caught and logged like any other.
				InputMethodManager inputMethodManager = (InputMethodManager) fragment.activity.getSystemService(
				Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(fragment.activity.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns false so the list still handles clicks and scrolling.
			return false;
		}
	}
