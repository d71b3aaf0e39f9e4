/*
 * Back-button handler for the goods details screen. It hides the soft keyboard, then finishes with
 * RESULT_OK and an isUpdate extra that carries the activity's updated flag, so the caller can tell
 * whether anything changed here.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class GoodsDetailsBackClickListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;

	GoodsDetailsBackClickListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// getCurrentFocus returns null when no view has focus; the catch stops that from blocking
		// the result and finish below.
		try {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		intent.putExtra("isUpdate", this.activity.updated);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}
}
