/*
 * Click handler that launches ScanCodeActivity for a result with request code 2. The result comes
 * back to MyShopActivity's onActivityResult.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class MyShopScanCodeClickListener implements View.OnClickListener {

	final MyShopActivity activity;
	
	MyShopScanCodeClickListener(MyShopActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,ScanCodeActivity.class);
		activity.startActivityForResult(intent, 2);
	}

}
