/*
 * Click handler that opens PublishGoodsActivity from its MyShopActivity. It uses an explicit
 * intent with no extras and expects no result.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class MyShopPublishClickListener implements View.OnClickListener {

	final MyShopActivity activity;
	
	MyShopPublishClickListener(MyShopActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PublishGoodsActivity.class);
		activity.startActivity(intent);
	}

}
