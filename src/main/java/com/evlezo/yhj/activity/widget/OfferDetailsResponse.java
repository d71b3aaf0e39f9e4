/*
 * Handles the reply to an offer detail request: it closes the progress dialog, then either opens
 * the goods detail screen with the returned detail or shows the server message as a toast.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.GoodsDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ResponseCallback;

class OfferDetailsResponse implements ResponseCallback<GoodsDetailResult> {

	final SellerOfferFragment owner;

	OfferDetailsResponse(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(GoodsDetailResult result) {
		handleDetailsResponse(result);
	}

	public void handleDetailsResponse(GoodsDetailResult result) {
		MessageUtil.dismissDialog();
		try {
			if (result.success) {
				Intent intent = new Intent();
				intent.setClass(owner.getActivity(),
						GoodsDetailsActivity.class);
				// The detail is given the source of the list item the user picked, so the owner's
				// selectedItem must be set before the request is sent.
				result.detail.source = owner.selectedItem.source;
				intent.putExtra("goodsInfobean", result.detail);
				// Started for a result with request code 1, so the hosting activity receives the
				// outcome when the detail screen closes.
				owner.getActivity().startActivityForResult(intent, 1);
			} else {
				MessageUtil.showToast(owner.getActivity(), result.message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
