/*
 * Finishes ScanCodeActivity when the bound view is clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class ScanCodeCloseListener implements View.OnClickListener {
	final ScanCodeActivity activity;

	ScanCodeCloseListener(ScanCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
