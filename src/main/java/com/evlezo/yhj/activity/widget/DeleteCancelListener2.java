package com.evlezo.yhj.activity.widget;

import android.view.View;

class DeleteCancelListener2 implements View.OnClickListener {
	final SellerOfferFragment owner;

	DeleteCancelListener2(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only closes the prompt; selectedId keeps its value.
		owner.loadingDialog.dismiss();
	}
}
