/*
 * Closes the photo picker dialog without choosing a photo.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class ShopPopupDismissListener implements View.OnClickListener {
	final ShopInfoActivity.PhotoPickerDialog dialog;

	ShopPopupDismissListener(ShopInfoActivity.PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
