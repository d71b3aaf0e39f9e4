/*
 * Hides MyShopSearchFragment through a fragment transaction on click. The fragment stays added, so
 * it can be shown again with its state intact.
 */
package com.evlezo.yhj.activity.widget;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

class HideFragmentClickListener implements View.OnClickListener {
	final MyShopSearchFragment fragment;

	HideFragmentClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.hide(fragment);
		transaction.commit();
	}

}
