/*
 * LinearLayout that fills itself with result_fail_layout as its own children. It has only the
 * two-argument constructor, which the layout inflater calls when the view is declared in XML.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evlezo.yhj.R;

/**
 * @description 错误提示Layout
 */
public class ResultFailLayout extends LinearLayout {

	public ResultFailLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.result_fail_layout, this, true);
	}
}
