/*
 * Empties the goods search box and resets keyword to "", so any later loadMore requests pages with
 * no filter.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	ClearSearchClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText("");
		fragment.keyword = "";
	}

}
