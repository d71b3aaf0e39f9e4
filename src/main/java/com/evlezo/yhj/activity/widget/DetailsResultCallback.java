/*
 * Receives the goods detail response for the row picked in MyShopSearchFragment. On success it
 * opens GoodsDetailsActivity with the detail; on failure it toasts the server message.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.GoodsDetailsActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class DetailsResultCallback implements ResponseCallback {
	final MyShopSearchFragment fragment;

	DetailsResultCallback(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		GoodsDetailResult result = (GoodsDetailResult) response;
		handleDetailsResult(result);
	}

	public void handleDetailsResult(GoodsDetailResult result) {
		// The loading dialog opened when the row was tapped is closed first, so it goes away
		// whatever the outcome.
		MessageUtil.dismissDialog();
		try {
			if (result.success) {
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), GoodsDetailsActivity.class);
				// The detail takes the status of the tapped list row, currentItem, before it is
				// put in the intent.
				result.detail.status = fragment.currentItem.status;
				// 序列化,将对象传递给下一个界面
				intent.putExtra("goodsInfobean", result.detail);
				// Started from the activity with request code 2, so the result goes to the
				// activity's onActivityResult, not the fragment's.
				fragment.getActivity().startActivityForResult(intent, 2);
			} else {
				MessageUtil.showToast(fragment.getActivity(), result.message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
