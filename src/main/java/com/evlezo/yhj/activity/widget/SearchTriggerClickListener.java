/*
 * Bound to the retry button of the fail view. It re-runs the search with the current trimmed box
 * text, starting again from page 1.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class SearchTriggerClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	SearchTriggerClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		String search = fragment.searchEdit.getText().toString().trim();
		fragment.search(search);
	}

}
