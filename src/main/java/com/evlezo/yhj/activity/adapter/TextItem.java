/*
 * Text, color, size and click handler applied to a row's TextView.
 */
package com.evlezo.yhj.activity.adapter;

import android.view.View;

public class TextItem extends GoodsItem {
	public String text;
	public int textColor = -1;
	public int textSize;

	public View.OnClickListener clickListener;
}
