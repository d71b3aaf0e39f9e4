/*
 * Opens PictureSelectActivity for result with request code 0, passing count 0 and total 1, then
 * closes the photo picker dialog.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class ShopPhotoClickListener implements View.OnClickListener {
	final ShopInfoActivity.PhotoPickerDialog dialog;

	ShopPhotoClickListener(ShopInfoActivity.PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("count", 0);
		intent.putExtra("total", 1);
		intent.setClass(dialog.shopInfoActivity, PictureSelectActivity.class);
		dialog.shopInfoActivity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
