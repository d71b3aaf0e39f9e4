/*
 * Click handler that calls toggleSearch(true) on the MyShopActivity it was built with.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MyShopRetryClickListener implements View.OnClickListener {

	final MyShopActivity activity;
	
	MyShopRetryClickListener(MyShopActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		activity.toggleSearch(true);
	}

}
