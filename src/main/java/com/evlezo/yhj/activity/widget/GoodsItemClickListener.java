/*
 * Handles a tap on a goods row in GoodsSearchFragment. Goods with stock above zero are put in an
 * intent and passed to the activity's hiddenFragment; goods with no stock raise a prompt toast.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final GoodsSearchFragment fragment;

	GoodsItemClickListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try {
			// Taps whose position is past the end of goodsList are ignored.
			if (fragment.goodsList != null && fragment.goodsList.size() > position) {
				GoodsInfo goods = fragment.goodsList.get(position);
				// stock is a string. A value that is not an integer throws NumberFormatException,
				// which is caught below, so the tap does nothing.
				if (Integer.parseInt(goods.stock)> 0) {
					Intent backData = new Intent();
					backData.putExtra("goods", goods);
					fragment.activity.hiddenFragment(backData);
				} else
					MessageUtil.showToast(fragment.getActivity(), fragment.getString(R.string.quick_payment_inventoryCount_prompt));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
