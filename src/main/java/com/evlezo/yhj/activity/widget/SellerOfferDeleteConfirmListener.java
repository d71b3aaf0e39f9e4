/*
 * Confirm button of the fragment's delete prompt. It hides the prompt, shows the blocking progress
 * dialog and sends a delete request for the goods last long-pressed.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class SellerOfferDeleteConfirmListener implements View.OnClickListener{
	final SellerOfferFragment owner;

	SellerOfferDeleteConfirmListener(SellerOfferFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Unshelves selectedId; DeleteOfferResponse closes the loading dialog.
		owner.loadingDialog.dismiss();
		MessageUtil.showDialog(owner.activity, false, false, null);
		// The result goes to the callback the fragment keeps in deleteCallback.
		GoodsRepository.getInstance().deleteGoods(
				owner.selectedId, owner.deleteCallback);
	}

}
