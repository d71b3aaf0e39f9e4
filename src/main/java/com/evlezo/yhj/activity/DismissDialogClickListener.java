/*
 * Closes the back-confirmation dialog of OrderSendGoodsActivity but keeps the screen open, unlike
 * HideKeyboardExitClickListener.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final OrderSendGoodsActivity activity;

    DismissDialogClickListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.backDialog.dismiss();
    }
}
