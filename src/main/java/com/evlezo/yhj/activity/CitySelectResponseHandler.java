/*
 * Handles the region-tree reply for the city picker. It first closes the progress dialog. On
 * success it stores the regions on the activity, shows the province layout and refreshes the list;
 * otherwise it toasts the server message.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class CitySelectResponseHandler implements ResponseCallback {

	private final CitySelectActivity activity;

	CitySelectResponseHandler(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		// The raw callback type is cast, so any reply that is not a RegionTreeResult fails here
		// with a ClassCastException.
		applyCityResult((RegionTreeResult) response);
	}

	public void applyCityResult(RegionTreeResult result) {
		MessageUtil.dismissDialog();
		// A successful reply with null regions still takes the toast branch.
		if (result.success && result.regions != null) {
			this.activity.districts = result.regions;
			this.activity.provinceLayout.setVisibility(View.VISIBLE);
			this.activity.updateList(this.activity.districts);
		} else {
			MessageUtil.showToast(this.activity, result.message);
		}
	}
}
