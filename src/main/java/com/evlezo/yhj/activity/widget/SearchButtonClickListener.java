/*
 * Runs a MyShopSearchFragment search with the search box text, trimmed of surrounding spaces, when
 * clicked.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
	final MyShopSearchFragment fragment;

	SearchButtonClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		String search = fragment.searchEdit.getText().toString().trim();
		fragment.search(search);
	}

}
