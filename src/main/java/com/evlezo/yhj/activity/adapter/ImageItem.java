/*
 * Bitmap or drawable resource and click handler applied to a row's ImageView.
 */
package com.evlezo.yhj.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;

public class ImageItem extends GoodsItem {
	public Bitmap bitmap;
	public int imageRes = -1;
	public View.OnClickListener clickListener;
}
