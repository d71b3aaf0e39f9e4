/*
 * Click handler that finishes its MyShopActivity when the attached view is clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MyShopFinishListener implements View.OnClickListener {

	final MyShopActivity activity;
	
	MyShopFinishListener(MyShopActivity atv) { activity = atv; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
