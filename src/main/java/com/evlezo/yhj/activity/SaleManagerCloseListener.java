/*
 * Finishes SaleManagerActivity when the bound view is clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class SaleManagerCloseListener implements View.OnClickListener {
	final SaleManagerActivity activity;

	SaleManagerCloseListener(SaleManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
