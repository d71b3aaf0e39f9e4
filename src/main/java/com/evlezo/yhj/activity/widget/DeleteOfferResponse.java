/*
 * Handles the server reply to an offer deletion: it closes the progress dialog, then reloads the
 * owning fragment's list on success or shows the server's message as a toast on failure.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class DeleteOfferResponse implements ResponseCallback<ApiResponse> {

	final SellerOfferFragment owner;

	DeleteOfferResponse(SellerOfferFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ApiResponse response) {
		MessageUtil.dismissDialog();
		try {
			if (response.success) {
				owner.reload();
			} else {
				MessageUtil.showToast(owner.getActivity(), response.message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
