/*
 * Closes the order helper dialog when the user cancels an order deletion.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class OrderDeleteCancelListener implements View.OnClickListener {

	final OrderManagerAllLayout owner;

	OrderDeleteCancelListener(OrderManagerAllLayout owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.orderHelper.dismiss();
	}

}
