/*
 * Dismisses the goods details confirmation dialog and nulls the activity's field, so it no longer
 * points at a dismissed dialog.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class GoodsDetailsDialogDismissListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;

	GoodsDetailsDialogDismissListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.confirmDialog.dismiss();
		this.activity.confirmDialog = null;
	}
}
