/*
 * Requests the details of a tapped MyShopSearchFragment row from GoodsRepository, with a loading
 * dialog shown while the request is open.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final MyShopSearchFragment fragment;

	ListItemClickListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position, long id) {
		// Taps are ignored while a dialog shows or when the position is past the end of results.
		if (!MessageUtil.isDialogShowing() && fragment.results != null && fragment.results.size() > position) {
			MessageUtil.showDialog(fragment.getActivity(), false, false, null);
			// Stored first because DetailsResultCallback copies this row's status onto the detail.
			fragment.currentItem = fragment.results.get(position);
			GoodsRepository.getInstance().getGoodsDetail(fragment.currentItem.goodsId, fragment.listResponseListener);
		}
	}

}
