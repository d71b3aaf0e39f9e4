/*
 * Forwards the click to the activity's confirmBack; this listener has no logic of its own.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MallAddressPickerClickListener implements View.OnClickListener {

	private final MallAddressActivity activity;

	MallAddressPickerClickListener(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.confirmBack();
	}
}
