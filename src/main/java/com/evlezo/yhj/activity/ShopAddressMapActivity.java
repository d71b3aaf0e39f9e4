/*
 * Baidu map screen for choosing a shop location. onCreate builds a MapView in code, registers map
 * and marker click listeners, and creates a GeoCoder and a PoiSearch whose results come back to
 * this activity. Both result types pass through showSelection, which stores selectedLatLng and
 * selectedAddress and swaps the tip text for the address panel. The fields are package-visible,
 * and the confirm, map and marker listeners all receive this activity. onDestroy releases both
 * search objects and then the map view.
 */
package com.evlezo.yhj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * 店铺地址：在地图上点选位置，反查地址，确定后把 lat、lon、address 返回店铺信息页
 */
public class ShopAddressMapActivity extends BaseActivity implements OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener {

	MapView mapView;
	BaiduMap baiduMap;
	/** 已保存的店铺位置（如有），作为不带"id"的标注显示，点击不会查询地点详情 */
	ArrayList<MarkerOptions> poiList = new ArrayList<MarkerOptions>();
	MarkerOptions markerOptions = new MarkerOptions();
	GeoCoder geoCoder;
	PoiSearch poiSearch;
	TextView searchTipText;
	View addressInfoView;
	private TextView addressText;
	/**
	 * Null until a location is passed in or chosen. Afterwards it stays the last chosen point.
	 */
	LatLng selectedLatLng;
	String selectedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_address_map_layout);
		((TextView) findViewById(R.id.title_text)).setText(R.string.shop_info_address_hint);
		findViewById(R.id.title_left_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		searchTipText = (TextView) findViewById(R.id.shop_address_map_tip);
		addressInfoView = findViewById(R.id.shop_address_map_info);
		addressText = (TextView) findViewById(R.id.shop_address_map_address);
		findViewById(R.id.shop_address_map_confirm).setOnClickListener(new MapConfirmClickListener(this));

		mapView = new MapView(this);
		((FrameLayout) findViewById(R.id.shop_address_map_container)).addView(mapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		// 0 is the default when the caller passes no position. Only positive values count as a
		// saved position: lat 31.2 with lon 121.5 is shown, while a point with any zero or
		// negative coordinate is treated as none.
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lon = getIntent().getDoubleExtra("lon", 0);
		if (lat > 0 && lon > 0) {
			poiList.add(new MarkerOptions().position(new LatLng(lat, lon)));
			// If the caller sent no address, null is passed on as the address.
			showSelection(new LatLng(lat, lon), getIntent().getStringExtra("address"));
		}
		// Runs even when poiList is empty, and then adds nothing.
		showPoiMarkers(poiList);
	}

	/**
	 * Each marker is added as an overlay without clearing the existing overlays first.
	 */
	final void showPoiMarkers(ArrayList<MarkerOptions> pois) {
		for (MarkerOptions poi : pois) {
			baiduMap.addOverlay(poi);
		}
	}

	private void showSelection(LatLng point, String address) {
		selectedLatLng = point;
		selectedAddress = address;
		addressText.setText(address);
		searchTipText.setVisibility(View.GONE);
		addressInfoView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Results without a location are ignored, so a failed lookup keeps the previous selection
		// and panel state.
		if (result != null && result.getLocation() != null) {
			showSelection(result.getLocation(), result.getAddress());
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result != null && result.getLocation() != null) {
			showSelection(result.getLocation(), result.getAddress());
		}
	}

	@Override
	protected void onDestroy() {
		// All three objects were created in onCreate, so they are released here, before
		// super.onDestroy.
		geoCoder.destroy();
		poiSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}
}
