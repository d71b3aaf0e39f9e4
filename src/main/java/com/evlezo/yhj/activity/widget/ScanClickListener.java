/*
 * Opens ScanCodeActivity for a result with request code 2. GoodsShelfFragment.onActivityResult
 * then shows search with the scanned "result" string as the keyword.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.ScanCodeActivity;

class ScanClickListener implements View.OnClickListener{
			final GoodsShelfFragment fragment;
			ScanClickListener(GoodsShelfFragment fragment){this.fragment = fragment;}

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(fragment.getActivity(), ScanCodeActivity.class);
				fragment.startActivityForResult(intent, 2);
				
			}
		}
