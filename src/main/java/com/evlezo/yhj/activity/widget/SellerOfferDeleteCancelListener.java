/*
 * Cancel button of the delete prompt that SellerOfferItemLongClickListener builds. That prompt is
 * stored in the fragment's loadingDialog field.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SellerOfferDeleteCancelListener implements View.OnClickListener {
	final SellerOfferFragment owner;

	SellerOfferDeleteCancelListener(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only closes the prompt; selectedId keeps its value.
		owner.loadingDialog.dismiss();
	}
}
