/*
 * Handles the express company list reply for OrderSendGoodsActivity. A successful, non-empty list
 * switches the screen into ship-by-express mode: shipping is enabled, the number and list views
 * appear, the express option is checked, and the first company is preselected before the list is
 * redrawn. Any other reply shows its message as a toast.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.RegionListResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class GoodsListResponseListener implements ResponseCallback {
    final OrderSendGoodsActivity activity;

    GoodsListResponseListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The reply must be a RegionListResult; another ApiResponse type fails the cast.
        this.handleGoodsList((RegionListResult) response);
    }

    public void handleGoodsList(RegionListResult result) {
        MessageUtil.dismissDialog();
        // An empty list counts as a failure, so this code never enters express mode with nothing
        // to pick.
        if (result.success && result.regions.size() > 0) {
            this.activity.shipEnabled = true;
            this.activity.numberLayout.setVisibility(View.VISIBLE);
            this.activity.expressListLayout.setVisibility(View.VISIBLE);
            this.activity.expandImage.setVisibility(View.VISIBLE);
            this.activity.nextText.setText(this.activity.getString(R.string.next));
            this.activity.notCheckImage.setBackgroundResource(R.drawable.check);
            this.activity.expressCheckImage.setBackgroundResource(R.drawable.check_select);
            this.activity.expressList = result.regions;
            // Preselecting index 0 gives SendGoodsConfirmClickListener a selected entry to pick up
            // by default.
            this.activity.expressList.get(0).selected = true;
            this.activity.refreshExpressList();
            return;
        }
        MessageUtil.showToast(this.activity, result.message);
    }
}
