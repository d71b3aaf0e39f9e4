/*
 * Check state and change listener applied to a row's CheckBox.
 */
package com.evlezo.yhj.activity.adapter;

import android.widget.CompoundButton;

public class CheckBoxItem extends GoodsItem {
	public boolean checked2;
	public CompoundButton.OnCheckedChangeListener checkedListener;
}
