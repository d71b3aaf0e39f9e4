/*
 * Shows the delete button of MyShopSearchFragment only while the search box holds non-blank text.
 * The text checked is the one last passed to the before-change or on-change callback.
 */
package com.evlezo.yhj.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearVisibilityTextWatcher implements TextWatcher {
	final MyShopSearchFragment fragment;
	/**
	 * Latest text reported by beforeTextChanged or onTextChanged. It is null until the first edit,
	 * and null keeps the button hidden.
	 */
	private CharSequence lastText;

	ClearVisibilityTextWatcher(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (lastText == null || "".equals(lastText.toString().trim())) {
			fragment.deleteButton.setVisibility(View.GONE);
		} else {
			fragment.deleteButton.setVisibility(View.VISIBLE);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		lastText = arg0;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		lastText = arg0;
	}

}
