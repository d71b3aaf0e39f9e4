/*
 * Confirms leaving the address screen: it hides the keyboard, dismisses the back dialog and
 * finishes without setting a result.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class MallAddressCloseClickListener implements View.OnClickListener {

	private final MallAddressActivity activity;

	MallAddressCloseClickListener(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With no focused view getCurrentFocus returns null; the catch lets the dialog still
		// close.
		try {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.backDialog.dismiss();
		this.activity.finish();
	}
}
