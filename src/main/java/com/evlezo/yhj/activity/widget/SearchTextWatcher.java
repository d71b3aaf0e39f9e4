/*
 * Toggles GoodsSearchFragment's clear button: hidden while the box is empty or only spaces, and
 * visible once it holds any other text.
 */
package com.evlezo.yhj.activity.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final GoodsSearchFragment fragment;
	/**
	 * Text from the latest before-change or on-change callback, checked in afterTextChanged. It is
	 * null only before any edit.
	 */
	private CharSequence lastText;

	SearchTextWatcher(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		if (lastText == null || "".equals(lastText.toString().trim())) {
			fragment.clearButton.setVisibility(View.GONE);
		} else {
			fragment.clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}

}
