/*
 * Opens the goods type picker: it uses the category list GoodsRepository already holds when there
 * is one, and otherwise shows the progress dialog and fetches the list with goodsCallback.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.ListDialog;
import com.evlezo.yhj.goods.api.GoodsRepository;

class PublishGoodsTypeClickListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsTypeClickListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.goodsTypes = GoodsRepository.getInstance().getGoodsTypes();
        if (activity.goodsTypes == null) {
            MessageUtil.showDialog(activity, false, false, null);
            GoodsRepository.getInstance().fetchGoodsTypes(activity.goodsCallback);
        } else {
            // The fetch reply path uses the same baseDialog field, so whichever path runs first
            // builds the dialog.
            if (activity.baseDialog == null) {
                activity.baseDialog = new ListDialog(activity, activity.getString(R.string.publish_goods_type), activity.gridItemHeight, activity.goodsTypes, activity.itemClickListener);
            }
            activity.baseDialog.show();
        }
    }
}
