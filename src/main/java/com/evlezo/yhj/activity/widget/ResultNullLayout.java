/*
 * LinearLayout that fills itself with result_null_layout as its own children. It has only the
 * two-argument constructor, which the layout inflater calls when the view is declared in XML.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evlezo.yhj.R;

/**
 * @description 空结果提示Layout
 */
public class ResultNullLayout extends LinearLayout {

	public ResultNullLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.result_null_layout, this, true);
	}
}
