/*
 * Item click listener for the seller's offer list. A tap on a real row stores that row, shows a
 * blocking dialog and requests the goods detail, whose result goes to the fragment's
 * detailsCallback.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class SellerOfferItemClickListener implements AdapterView.OnItemClickListener {
	final SellerOfferFragment owner;

	SellerOfferItemClickListener(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the end of items are ignored.
		if (owner.items != null && owner.items.size() > position) {
			// Kept so OfferDetailsResponse can copy this row's source onto the detail.
			owner.selectedItem = owner.items.get(position);
			// The dialog appears before the request, and nothing in this listener closes it.
			MessageUtil.showDialog(owner.getActivity(), false, false, null);
			GoodsRepository.getInstance().getGoodsDetail(
					owner.selectedItem.goodsId, owner.detailsCallback);
		}
	}
}
