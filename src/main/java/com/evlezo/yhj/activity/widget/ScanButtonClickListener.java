/*
 * Opens ScanCodeActivity with request code 1. Because it starts through the fragment, the result
 * comes back to MyShopSearchFragment's onActivityResult.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.ScanCodeActivity;

class ScanButtonClickListener implements View.OnClickListener {
	final MyShopSearchFragment fragment;

	ScanButtonClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ScanCodeActivity.class);
		fragment.startActivityForResult(intent, 1);
	}

}
