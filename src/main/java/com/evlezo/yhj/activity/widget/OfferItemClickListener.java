/*
 * Opens the details of a tapped offer. It looks up the goods at the tapped position in the
 * fragment's items, shows the wait dialog and requests the goods detail, and GoodsDetailCallback
 * handles the reply.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsInfo;

class OfferItemClickListener implements AdapterView.OnItemClickListener {
    final ShopOfferFragment fragment;

    OfferItemClickListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
        // Taps on positions beyond the loaded items, or taps made while there is no list, are
        // ignored and send no request.
        if (this.fragment.items != null && this.fragment.items.size() > position) {
            GoodsInfo info = this.fragment.items.get(position);
            MessageUtil.showDialog(this.fragment.getActivity(), false, false, null);
            GoodsRepository.getInstance().getGoodsDetail(info.goodsId, this.fragment.goodsDetailListener);
        }
    }
}
