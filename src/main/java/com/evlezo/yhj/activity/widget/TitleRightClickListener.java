/*
 * Leaves the goods search for MainActivity from the title's right button, after hiding the soft
 * keyboard. A keyboard failure is logged and does not stop the navigation.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.base.BaseActivity;

class TitleRightClickListener implements View.OnClickListener {
	final GoodsSearchFragment fragment;

	TitleRightClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If MainActivity is already open, the work is handed to BaseActivity.ExitToActivityBefore
		// with it. Otherwise a new MainActivity is started and the current activity is finished,
		// so back does not return here.
		if (BaseActivity.IsActivityOpened(MainActivity.class)) {
			BaseActivity.ExitToActivityBefore(MainActivity.class);
		} else {
			Intent intent=new Intent();
			intent.setClass(fragment.getActivity(), MainActivity.class);
			fragment.startActivity(intent);
			fragment.getActivity().finish();
		}
	}

}
