/*
 * Finishes the region selection activity when the bound view is clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * 地区选择页面点击监听类
 */
class CitySelectCloseListener implements View.OnClickListener {
	final CitySelectActivity activity;

	CitySelectCloseListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
