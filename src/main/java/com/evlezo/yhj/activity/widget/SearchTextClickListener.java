/*
 * Clicking the search text runs GoodsSearchFragment.search with the box contents, trimmed,
 * requesting page 1 again.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SearchTextClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	SearchTextClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String search = fragment.searchEdit.getText().toString().trim();
		fragment.search(search);
	}

}
