/*
 * Receives a loaded bitmap for the picture grid and places it in the cell whose layout carries the
 * same label tag, as set in PictureSelectAdapter.getView.
 */
package com.evlezo.yhj.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlezo.yhj.R;
import com.evlezo.yhj.image.ImageLoader;

class PictureLoadCallback implements ImageLoader.Callback {
	public PictureLoadCallback(PictureSelectAdapter adapter) {
		this.adapter = adapter;
	}

	private PictureSelectAdapter adapter;
	
	@Override
	public void onBitmapLoaded(Bitmap bitmap, String tag) {
		try {
			// If the cell has been recycled for another label, no view carries this tag and the
			// bitmap is dropped; any exception is only printed.
			LinearLayout layout = (LinearLayout) adapter.gridView.findViewWithTag(tag);
			if (layout != null) {
				ImageView _image = ((ImageView) layout.findViewById(R.id.picture_select_grid_item_image));
				if (bitmap != null && _image != null) {
					_image.setBackgroundDrawable(new BitmapDrawable(bitmap));
				} else {
					_image.setBackgroundResource(R.color.white);
				}
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
}
