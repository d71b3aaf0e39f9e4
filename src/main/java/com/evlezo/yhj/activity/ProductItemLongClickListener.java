/*
 * On a long press, remembers the pressed product as currentGoods and shows the delete confirmation
 * dialog. The dialog's buttons use the activity's confirmOkListener and confirmCancelListener.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;

class ProductItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final QuickPaymentActivity activity;

	ProductItemLongClickListener(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long rowId) {

		try {
			String key = (String) arg0.getTag();
			activity.currentGoods = activity.goodsByShop.get(key).get(position);

			if (activity.currentGoods != null) {

				// The dialog is built once and reused for later long presses.
				if (activity.confirmDialog == null) {
					activity.confirmDialog = new DoubleButtonDialog(activity, activity.getString(R.string.quick_payment_delete_prompt), activity.confirmOkListener, activity.confirmCancelListener);
				}

				if (!activity.confirmDialog.isShowing()) {
					activity.confirmDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning true consumes the long press, so the item click listener is not also
		// triggered.
		return true;
	}
}
