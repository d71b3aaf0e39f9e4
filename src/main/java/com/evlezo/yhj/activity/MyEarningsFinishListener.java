/*
 * Click handler that finishes the MyEarningsActivity it holds when any attached view is clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MyEarningsFinishListener implements View.OnClickListener {

	final MyEarningsActivity activity;
	
	MyEarningsFinishListener(MyEarningsActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
