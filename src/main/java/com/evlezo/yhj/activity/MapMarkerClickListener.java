/*
 * Handles taps on map markers that carry an id in their extra info. It redraws the map with the
 * selection marker at the tapped marker, requests that POI's details by uid, and shows the
 * searching tip.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.evlezo.yhj.R;

class MapMarkerClickListener implements BaiduMap.OnMarkerClickListener {
	final ShopAddressMapActivity activity;

	MapMarkerClickListener(ShopAddressMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {

		// The three checks guard the getString call, so a marker without extra info or without an
		// id falls through to return false.
		if (arg0 != null && arg0.getExtraInfo() != null && arg0.getExtraInfo().getString("id") != null) {
			String uid = arg0.getExtraInfo().getString("id");

			activity.baiduMap.clear();
			activity.showPoiMarkers(activity.poiList);

			activity.markerOptions.position(arg0.getPosition());
			activity.baiduMap.addOverlay(activity.markerOptions);

			activity.poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uid));

			activity.searchTipText.setText(activity.getString(R.string.shop_info_map_searching));
			activity.searchTipText.setVisibility(View.VISIBLE);
			activity.addressInfoView.setVisibility(View.GONE);

			return true;
		}

		return false;
	}
}
