/*
 * Closes the goods search page from its title back button. It hides the soft keyboard first, then
 * hides the fragment in a transaction, leaving it added.
 */
package com.evlezo.yhj.activity.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TitleBackClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	TitleBackClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A failure to hide the keyboard is only logged, so the fragment is hidden regardless.
		try {
			((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.hide(fragment);
		transaction.commit();
	}

}
