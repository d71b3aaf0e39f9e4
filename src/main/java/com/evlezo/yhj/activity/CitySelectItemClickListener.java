/*
 * Drives the province, city and district selection on CitySelectActivity's single list. The step
 * is inferred from which lists are filled: no cities means provinces are showing, no districts
 * means cities are showing, otherwise districts. Each tap records the selection and either loads
 * the next level or returns the chosen beans to the caller with RESULT_OK.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
	final CitySelectActivity activity;

	CitySelectItemClickListener(CitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		if (activity.cities.size() == 0) {
			// 省份
			if (activity.provinces.size() > position) {
				// The size check ignores a position beyond the current list.
				activity.selectedProvince = activity.provinces.get(position);
				// The header text uses the region's code field, while the next level is loaded by
				// its name field.
				activity.provinceNameView.setText(activity.selectedProvince.code);
				activity.loadCities(activity.selectedProvince.name);
			}
		} else if (activity.districts.size() == 0) {
			// 城市
			if (activity.cities.size() > position) {
				activity.selectedCity = activity.cities.get(position);
				String address = activity.selectedProvince.code;

				// With type 1 the selection ends at the city and no district bean is returned.
				if (activity.type == 1) {
					Intent intent = new Intent();
					intent.putExtra("provinceBean", activity.selectedProvince);
					intent.putExtra("cityBean", activity.selectedCity);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					// 如果省市不同，则显示省份-城市
					if (!activity.selectedProvince.code.equals(activity.selectedCity.code)) {
						// For example, province code A and city code B give "A - B"; equal codes
						// show only A.
						address += " - " + activity.selectedCity.code;
					}

					activity.provinceNameView.setText(address);
					activity.loadDistricts(activity.selectedCity.name);
				}
			}
		} else {
			// 区域
			if (activity.districts.size() > position) {
				// Final step: all three selected beans go back to the caller.
				activity.selectedDistrict = activity.districts.get(position);
				Intent intent = new Intent();
				intent.putExtra("provinceBean", activity.selectedProvince);
				intent.putExtra("cityBean", activity.selectedCity);
				intent.putExtra("regionBean", activity.selectedDistrict);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
	}
}
