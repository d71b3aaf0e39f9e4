/*
 * Callback for a goods detail request started from GoodsShelfFragment. It closes the loading
 * dialog first. On success it opens GoodsDetailsActivity with the returned detail, and on failure
 * it shows the response message as a toast.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.GoodsDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;

class GoodsShelfDetailCallback implements ResponseCallback{

	final GoodsShelfFragment fragment;
	GoodsShelfDetailCallback(GoodsShelfFragment fragment){this.fragment =fragment;}
	@Override
	public void onResponse(ApiResponse response) {
		// The response must be a GoodsDetailResult, or this cast throws.
		handleDetailResponse((GoodsDetailResult)response);
	}
	
	public void handleDetailResponse(GoodsDetailResult response) {
		MessageUtil.dismissDialog();
		// Any exception, for example a null detail, is only logged, and the user stays on the
		// shelf.
		try {
			if (response.success) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), GoodsDetailsActivity.class);
				// selectedGoods must be set before this request; its listExtra is carried onto the
				// detail passed to the next screen.
				response.detail.listExtra = fragment.selectedGoods.listExtra;
				// The detail travels under the key goodsInfobean, so the next screen must read the
				// same key.
				intent.putExtra("goodsInfobean", response.detail);
				// Request code 1 returns to onActivityResult, which reloads when isUpdate is true.
				fragment.startActivityForResult(intent, 1);
			} else {
				MessageUtil.showToast(fragment.getActivity(), response.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
