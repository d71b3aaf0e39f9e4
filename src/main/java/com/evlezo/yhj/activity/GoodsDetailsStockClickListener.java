/*
 * Opens the inline stock editor on the goods details screen. It acts only when the edit layout is
 * hidden, so repeated taps while the editor is open do nothing.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GoodsDetailsStockClickListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;

	GoodsDetailsStockClickListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.editLayout.getVisibility() != View.VISIBLE) {
			this.activity.editLayout.setVisibility(View.VISIBLE);
			// The stock field gets focus before the forced keyboard request, so the keyboard
			// attaches to it.
			this.activity.stockEdit.requestFocus();
			try {
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.stockEdit,
						InputMethodManager.SHOW_FORCED);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
