/*
 * Handles the city list response for CitySelectActivity. It closes the progress dialog, then
 * either stores the regions as the city list, reveals the province layout and redraws the list, or
 * shows the server message. Once cities is non-empty, CitySelectItemClickListener treats later
 * taps as city choices.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.RegionTreeResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class CityResponseHandler implements ResponseCallback {
	final CitySelectActivity activity;

	CityResponseHandler(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		handleCities((RegionTreeResult) arg0);
	}

	public void handleCities(RegionTreeResult result) {
		MessageUtil.dismissDialog();

		if (result.success && result.regions != null) {
			activity.cities = result.regions;
			activity.provinceLayout.setVisibility(View.VISIBLE);
			activity.updateList(activity.cities);
		} else {
			MessageUtil.showToast(activity, result.message);
		}
	}
}
