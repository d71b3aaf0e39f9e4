/*
 * Click handler that dismisses the owning goods shelf fragment's double-button popup, which it
 * reaches through the fragment's package-visible popup field.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

	final GoodsShelfFragment fragment;
	DismissClickListener(GoodsShelfFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.popup.dismiss();
	}}
