/*
 * Clears the search box of MyShopSearchFragment on click; the results already on screen are not
 * touched here.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
	final MyShopSearchFragment fragment;

	ClearInputClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText("");
	}

}
