/*
 * Recalculates money totals on QuickPaymentActivity: the parcel total for the given shop, the
 * grand total of all selected goods written into the money input, and otherShopsMoney. Prices are
 * strings parsed per item. Each calculation has its own try block, so a failure in one still lets
 * the other run.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.R;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;

class PaymentAmountUpdater implements QuickPaymentActivity.ItemCallback {

	final QuickPaymentActivity activity;

	PaymentAmountUpdater(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShopSelected(String shop) {

		try {
			ArrayList<GoodsInfo> d = activity.goodsByShop.get(shop);
			double parcelMoney = 0;

			// Example: items with count 2 at price 3.50 and count 1 at price 10 give 17.0 before
			// formatting.
			for (int i = 0; i < d.size(); i++) {
				parcelMoney += (d.get(i).count * Double.parseDouble(d.get(i).price));
			}

			activity.parcelMoneyViews.get(shop).setText(activity.getString(R.string.quick_payment_pracel_money, AppUtils.formatMoney(parcelMoney)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			double allMoney = 0;
			double otherMoney = 0;

			for (int i = 0; i < activity.selectedGoods.size(); i++) {
				allMoney += (activity.selectedGoods.get(i).count * Double.parseDouble(activity.selectedGoods.get(i).price));

				// otherMoney leaves out the own shop's goods and is kept on the activity.
				if (!activity.selectedGoods.get(i).shopId.equals(activity.accountId)) {
					otherMoney += (activity.selectedGoods.get(i).count * Double.parseDouble(activity.selectedGoods.get(i).price));
				}
			}

			activity.otherShopsMoney = otherMoney;
			activity.moneyInput.setText(AppUtils.formatMoney(allMoney));
			// Keeps the cursor at the end of the newly set amount.
			activity.moneyInput.setSelection(activity.moneyInput.getText().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
