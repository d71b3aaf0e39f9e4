/*
 * Text watcher that shows the search box's clear icon while the trimmed text is non-empty and
 * hides it otherwise. The before-change and on-change callbacks record the latest CharSequence.
 * afterTextChanged decides visibility from that recorded value, not from its Editable argument.
 */
package com.evlezo.yhj.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OrderManagerSearchTextWatcher implements TextWatcher {

	/**
	 * Holds the text from the last before-change or on-change callback. It is null until the first
	 * edit, which afterTextChanged treats as empty.
	 */
	private CharSequence lastText;

	final OrderManagerViewPagerActivity activity;

	OrderManagerSearchTextWatcher(OrderManagerViewPagerActivity atv) {
		activity = atv;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if(lastText == null || "".equals(lastText.toString().trim())){
			activity.searchDeleteImage.setVisibility(View.GONE);
		}else{
			activity.searchDeleteImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
