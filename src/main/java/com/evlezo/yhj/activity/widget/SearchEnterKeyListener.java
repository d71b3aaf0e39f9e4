/*
 * Starts a MyShopSearchFragment search with the trimmed box text when Enter is pressed in the
 * search box.
 */
package com.evlezo.yhj.activity.widget;

import android.view.KeyEvent;
import android.view.View;

class SearchEnterKeyListener implements View.OnKeyListener {
	final MyShopSearchFragment fragment;

	SearchEnterKeyListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		boolean isSearch = false;
		// Only the key-down counts, so one press searches once. true consumes it, and every other
		// key passes through.
		if (KeyEvent.KEYCODE_ENTER == keyCode && arg2.getAction() == KeyEvent.ACTION_DOWN) {
			String search = fragment.searchEdit.getText().toString().trim();
			fragment.search(search);
			isSearch = true;
		}
		return isSearch;
	}

}
