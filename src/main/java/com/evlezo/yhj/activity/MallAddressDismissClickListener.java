/*
 * Cancel action of the back dialog. It only dismisses the dialog and leaves the screen and its
 * input as they are.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MallAddressDismissClickListener implements View.OnClickListener {

	private final MallAddressActivity activity;

	MallAddressDismissClickListener(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.backDialog.dismiss();
	}
}
