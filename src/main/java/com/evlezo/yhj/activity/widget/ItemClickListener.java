/*
 * Row-tap handler for the goods shelf list: it records the tapped goods as the fragment's
 * selectedGoods and requests that item's detail, with the reply going to the fragment's
 * detailCallback.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final GoodsShelfFragment owner;

    ItemClickListener(GoodsShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored while a progress dialog already shows, so repeated taps do not stack
        // requests. They are also ignored when position is not below goodsList's size.
        if (!MessageUtil.isDialogShowing() && owner.goodsList != null
                && owner.goodsList.size() > position) {
            MessageUtil.showDialog(owner.getActivity(), false, false, null);
            owner.selectedGoods = owner.goodsList.get(position);
            GoodsRepository.getInstance().getGoodsDetail(
                    owner.selectedGoods.goodsId, owner.detailCallback);
        }
    }
}
