/*
 * Confirms deleting a product. It closes the dialog, removes currentGoods (set by the long-click
 * listener) from selectedGoods, and rebuilds the parcel views; exceptions are printed and ignored.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
	final QuickPaymentActivity activity;

	DeleteConfirmListener(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {

		try {
			activity.confirmDialog.dismiss();
			activity.selectedGoods.remove(activity.currentGoods);
			activity.refreshParcels();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
