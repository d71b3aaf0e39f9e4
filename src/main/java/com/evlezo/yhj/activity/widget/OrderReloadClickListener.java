/*
 * Refreshes the order list when its reload button is clicked.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class OrderReloadClickListener implements View.OnClickListener{

	final OrderManagerAllLayout owner;
	OrderReloadClickListener(OrderManagerAllLayout owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.refresh();
	}

}
