/*
 * Click handler that finishes the OrderDetailsActivity it holds on any click.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class OrderDetailsFinishListener implements View.OnClickListener {

	final OrderDetailsActivity activity;
	
	OrderDetailsFinishListener(OrderDetailsActivity atv) { activity = atv; }
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
