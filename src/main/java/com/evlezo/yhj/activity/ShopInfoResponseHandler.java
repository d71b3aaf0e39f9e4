/*
 * Stores the member from a successful response as the activity's shopInfo and fills the screen
 * from it; a failed response is ignored without any message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class ShopInfoResponseHandler implements ResponseCallback {
	final ShopInfoActivity activity;

	ShopInfoResponseHandler(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		handleShopInfo((MemberResponse) arg0);
	}

	public void handleShopInfo(MemberResponse result) {
		if (result.success) {
			activity.shopInfo = result.member;
			activity.fillShopInfo();
		}
	}
}
