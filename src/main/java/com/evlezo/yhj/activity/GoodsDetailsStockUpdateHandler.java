/*
 * Handles the reply to a stock update. On success it stores the stock text on goodsInfo and shows
 * it through the stock format string. It then hides the keyboard, collapses the editor and sets
 * updated, which the back handler returns as isUpdate. On failure only the message is toasted, and
 * the editor stays open for another try.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class GoodsDetailsStockUpdateHandler implements ResponseCallback<ApiResponse> {

	private final GoodsDetailsActivity activity;

	GoodsDetailsStockUpdateHandler(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse response) {
		MessageUtil.dismissDialog();
		if (response.success) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.goods_details_update_stock_succee));
			// The value is read again from the edit field rather than from the reply, so the field
			// must still hold the submitted text when the reply arrives.
			String stock = this.activity.stockEdit.getText().toString().trim();
			this.activity.goodsInfo.stock = stock;
			this.activity.stockView.setText(String.format(this.activity.getString(R.string.my_shop_stock_s), this.activity.goodsInfo.stock));
			try {
				((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.stockEdit.getWindowToken(),
						0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.activity.editLayout.setVisibility(View.GONE);
			this.activity.updated = true;
		} else {
			MessageUtil.showToast(this.activity, response.message);
		}
	}
}
