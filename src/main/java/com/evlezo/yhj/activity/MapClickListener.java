/*
 * Handles taps on the Baidu map and on its built-in POIs the same way. Each tap redraws the map,
 * moves the selection marker to the tapped point, starts a reverse geocode for that point, shows
 * the searching tip and hides the address panel.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.evlezo.yhj.R;

class MapClickListener implements BaiduMap.OnMapClickListener {
	final ShopAddressMapActivity activity;

	MapClickListener(ShopAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapClick(LatLng arg0) {

		// clear removes every overlay, including the old selection marker, so the POI markers are
		// drawn again before the new marker is added.
		activity.baiduMap.clear();
		activity.showPoiMarkers(activity.poiList);

		activity.markerOptions.position(arg0);
		activity.baiduMap.addOverlay(activity.markerOptions);

		// Reverse geocoding is asynchronous; its result arrives later through geoCoder's result
		// listener.
		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0));

		activity.searchTipText.setText(activity.getString(R.string.shop_info_map_searching));
		activity.searchTipText.setVisibility(View.VISIBLE);
		activity.addressInfoView.setVisibility(View.GONE);
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {

		activity.baiduMap.clear();
		activity.showPoiMarkers(activity.poiList);

		activity.markerOptions.position(arg0.getPosition());
		activity.baiduMap.addOverlay(activity.markerOptions);

		activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0.getPosition()));

		activity.searchTipText.setText(activity.getString(R.string.shop_info_map_searching));
		activity.searchTipText.setVisibility(View.VISIBLE);
		activity.addressInfoView.setVisibility(View.GONE);

		return false;
	}
}
