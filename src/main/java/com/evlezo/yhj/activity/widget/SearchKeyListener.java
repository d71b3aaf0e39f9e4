/*
 * Runs GoodsSearchFragment.search with the trimmed box text when Enter goes down in the search
 * box.
 */
package com.evlezo.yhj.activity.widget;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final GoodsSearchFragment fragment;

	SearchKeyListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		boolean isSearch = false;
		// The key-up of the same press is ignored. true is returned only for the handled key-down,
		// so other keys reach the edit box.
		if (KeyEvent.KEYCODE_ENTER == keyCode && arg2.getAction() == KeyEvent.ACTION_DOWN) {
			String search = fragment.searchEdit.getText().toString().trim();
			fragment.search(search);
			isSearch = true;
		}
		return isSearch;
	}

}
