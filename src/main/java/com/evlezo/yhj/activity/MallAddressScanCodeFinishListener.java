/*
 * Click handler that closes the MallAddressScanCodeActivity it was built with, whatever view was
 * clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MallAddressScanCodeFinishListener implements View.OnClickListener {

	final MallAddressScanCodeActivity activity;
	
	MallAddressScanCodeFinishListener(MallAddressScanCodeActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
