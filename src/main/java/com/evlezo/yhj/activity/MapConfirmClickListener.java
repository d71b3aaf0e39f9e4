/*
 * Returns the chosen map point to the caller as lat, lon and address extras with RESULT_OK and
 * closes the map screen.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class MapConfirmClickListener implements View.OnClickListener {
	final ShopAddressMapActivity activity;

	MapConfirmClickListener(ShopAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until a point has been selected.
		if (activity.selectedLatLng != null) {
			Intent intent = new Intent();
			intent.putExtra("lat", activity.selectedLatLng.latitude);
			intent.putExtra("lon", activity.selectedLatLng.longitude);
			intent.putExtra("address", activity.selectedAddress);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
