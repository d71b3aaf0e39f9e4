/*
 * Reloads the seller offer list when the failure panel's refresh button is clicked.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	final SellerOfferFragment owner;

	ReloadClickListener (SellerOfferFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.reload();
	}

}
