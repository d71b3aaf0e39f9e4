/*
 * Starts ScanCodeActivity with request code 1 from GoodsSearchFragment, whose onActivityResult
 * copies the scanned "result" into the search box.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.ScanCodeActivity;

class ScanCodeClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	ScanCodeClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(fragment.getActivity(), ScanCodeActivity.class);
		fragment.startActivityForResult(intent, 1);
	}

}
