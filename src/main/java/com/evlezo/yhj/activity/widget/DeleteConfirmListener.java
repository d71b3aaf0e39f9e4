/*
 * Runs when the user confirms the delete prompt. It closes the prompt, opens the wait dialog that
 * DeleteCallback later closes, and asks the repository to delete the goods whose id the long-press
 * handler stored in selectedId.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;

class DeleteConfirmListener implements View.OnClickListener {
    final ShopOfferFragment fragment;

    DeleteConfirmListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.deleteDialog.dismiss();
        MessageUtil.showDialog(fragment.activity, false, false, null);
        GoodsRepository.getInstance().deleteGoods(this.fragment.selectedId, this.fragment.deleteCallback);
    }
}
