/*
 * Handles the province list response for CitySelectActivity. It closes the progress dialog and, on
 * success with regions, stores them as provinces and shows them in the list; otherwise it shows
 * the server message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class ProvinceResponseHandler implements ResponseCallback {
	final CitySelectActivity activity;

	ProvinceResponseHandler(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		// A response of another type throws ClassCastException here.
		handleProvinces((RegionTreeResult)arg0);
	}

	public void handleProvinces(RegionTreeResult result) {
		MessageUtil.dismissDialog();

		if (result.success && result.regions != null) {
			activity.provinces = result.regions;
			activity.updateList(activity.provinces);
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}
}
