/*
 * Click handler for a GoodsShelfFragment popup action: it hides the popup, shows a progress dialog
 * and passes the fragment's extraParam to the repository's deleteGoods request.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class CancelOrderClickListener implements View.OnClickListener {

    final GoodsShelfFragment owner;

    CancelOrderClickListener(GoodsShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Closes the popup before the progress dialog appears, then sends extraParam to
        // deleteGoods.
        owner.popup.dismiss();
        MessageUtil.showDialog(owner.activity, false, false, null);
        // The reply goes to the fragment's shared updateCallback, so that callback handles the
        // result, not this listener.
        GoodsRepository.getInstance().deleteGoods(owner.extraParam,
                owner.updateCallback);
    }
}
