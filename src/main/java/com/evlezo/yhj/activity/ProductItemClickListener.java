/*
 * Opens the details of a tapped product. Each list's tag names its shop in goodsByShop, and the
 * position indexes that shop's goods. A blocking progress dialog is shown, and the detail request
 * is sent with activity.goodsCallback.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final QuickPaymentActivity activity;

	ProductItemClickListener(QuickPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long rowId) {
		try {
			String key = (String) arg0.getTag();
			activity.currentGoods = activity.goodsByShop.get(key).get(position);

			// A product with a null or empty goodsId is still stored as currentGoods but sends no
			// request.
			if (activity.currentGoods != null && activity.currentGoods.goodsId != null && !"".equals(activity.currentGoods.goodsId)) {
				MessageUtil.showDialog(activity, false, false, null);
				GoodsRepository.getInstance().getGoodsDetail(activity.currentGoods.goodsId, activity.goodsCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
