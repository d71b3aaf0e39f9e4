/*
 * Closes QuickPaymentActivity's delete confirmation dialog without removing anything.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
	final QuickPaymentActivity activity;

	DeleteCancelListener(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.confirmDialog.dismiss();
	}
}
