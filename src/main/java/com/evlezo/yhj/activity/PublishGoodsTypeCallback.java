/*
 * Handles the goods category reply: it always closes the progress dialog first, then on success
 * stores the categories on the activity and shows them in the type list dialog, and otherwise
 * shows the server message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.R;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.ListDialog;
import com.evlezo.yhj.goods.api.model.CategoryListResult;

class PublishGoodsTypeCallback implements ResponseCallback {
    final PublishGoodsActivity activity;

    PublishGoodsTypeCallback(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // com.evlezo.yhj.callback.ResponseCallback
    public void onResponse(ApiResponse response) {
        handleTypeResponse((CategoryListResult) response);
    }
    public void handleTypeResponse(CategoryListResult result) {
        MessageUtil.dismissDialog();
        // A successful reply with null categories is treated like a failure and shows
        // result.message.
        if (result.success && result.categories != null) {
            activity.goodsTypes = result.categories;
            // The ListDialog is built only once; later replies reuse the existing dialog.
            if (activity.baseDialog == null) {
                activity.baseDialog = new ListDialog(activity, activity.getString(R.string.publish_goods_type), activity.gridItemHeight, result.categories, activity.itemClickListener);
            }
            activity.baseDialog.show();
            return;
        }
        MessageUtil.showToast(activity, result.message);
    }
}
