/*
 * Cancel button of the activity's confirmDialog: it dismisses the dialog and leaves selectedGoods
 * and currentGoods as they were.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * Closes the delete prompt and keeps the goods.
 */
class QuickPaymentConfirmCancelListener implements View.OnClickListener {
    final QuickPaymentActivity activity;

    QuickPaymentConfirmCancelListener(QuickPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
