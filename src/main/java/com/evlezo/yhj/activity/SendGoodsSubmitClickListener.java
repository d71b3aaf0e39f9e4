/*
 * Passes the click on to OrderSendGoodsActivity.handleBack, which holds all the logic for this
 * control.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class SendGoodsSubmitClickListener implements View.OnClickListener {
    final OrderSendGoodsActivity activity;

    SendGoodsSubmitClickListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.handleBack();
    }
}
