/*
 * Click listener bound to a MallAddressActivity; each click builds an explicit intent for
 * CitySelectActivity with no extras and starts it.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the region picker for the address; its result comes back with request code 1.
 */
class CityClickListener implements View.OnClickListener {
	final MallAddressActivity activity;

	CityClickListener(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, CitySelectActivity.class);
		// The activity, not this listener, starts the picker, so the result is delivered to that
		// activity's onActivityResult.
		activity.startActivityForResult(intent, 1);
	}
}
