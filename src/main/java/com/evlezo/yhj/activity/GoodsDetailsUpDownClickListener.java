/*
 * Toggles the shelf status of the shown goods. It shows a progress dialog that cannot be
 * cancelled, then asks GoodsRepository to unshelve goods whose status is UP and to shelve any
 * other, passing a callback held on the activity.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class GoodsDetailsUpDownClickListener implements View.OnClickListener {

	private final GoodsDetailsActivity activity;

	GoodsDetailsUpDownClickListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MessageUtil.showDialog(this.activity, false, false, null);
		// Any status other than exactly "UP", null included, takes the shelve branch.
		if ("UP".equals(this.activity.goodsStatus)) {
			GoodsRepository.getInstance().unshelveGoods(this.activity.goodsInfo.goodsId, this.activity.loadGoodsCallback);
		} else {
			GoodsRepository.getInstance().shelveGoods(this.activity.goodsInfo.goodsId, this.activity.refreshCallback);
		}
	}
}
