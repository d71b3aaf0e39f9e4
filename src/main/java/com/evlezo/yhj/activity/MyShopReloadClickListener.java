/*
 * Click handler that calls toggleSearch(true) on its MyShopActivity for any attached view.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class MyShopReloadClickListener implements View.OnClickListener {

	final MyShopActivity activity;
	
	MyShopReloadClickListener(MyShopActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		activity.toggleSearch(true);
	}

}
