/*
 * Clicking the search icon runs MyShopSearchFragment.search with the current box text, trimmed of
 * surrounding spaces.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SearchIconClickListener implements View.OnClickListener {
	final MyShopSearchFragment fragment;

	SearchIconClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String search = fragment.searchEdit.getText().toString().trim();
		fragment.search(search);
	}

}
