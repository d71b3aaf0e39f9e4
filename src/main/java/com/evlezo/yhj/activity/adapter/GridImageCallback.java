/*
 * Finishes asynchronous rounded-image loads for PublishGoodsGridAdapter. It finds the grid cell's
 * ImageView by the URL it was tagged with, sets the bitmap as its background, and falls back to
 * white when no bitmap arrives; any exception is caught and printed.
 */
package com.evlezo.yhj.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.image.ImageLoader;

class GridImageCallback implements ImageLoader.Callback {
	final PublishGoodsGridAdapter owner;

	GridImageCallback(PublishGoodsGridAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		try {
			ImageView iv = (ImageView) owner.gridView.findViewWithTag(url);
			if (bitmap != null && iv != null) {
				iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				iv.setBackgroundResource(R.color.white);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
