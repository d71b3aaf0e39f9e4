/*
 * Click listener tied to an OrderDetailsActivity; each click starts PublishGoodsActivity with an
 * explicit intent and no extras, and expects no result back.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

/**
 * The title's right button: opens the publish-goods screen.
 */
class OrderDetailsPublishListener implements View.OnClickListener {
	final OrderDetailsActivity activity;

	OrderDetailsPublishListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PublishGoodsActivity.class);
		activity.startActivity(intent);
	}
}
