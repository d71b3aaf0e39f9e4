/*
 * Starts taking a photo through ShopInfoActivity, then closes the photo picker dialog.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class ShopPopupClearListener implements View.OnClickListener {
	final ShopInfoActivity.PhotoPickerDialog dialog;

	ShopPopupClearListener(ShopInfoActivity.PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.shopInfoActivity.takePhoto();
		dialog.dismiss();
	}
}
