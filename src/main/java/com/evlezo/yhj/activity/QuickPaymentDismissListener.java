/*
 * Cancel action of the quick payment back dialog: closes the dialog and leaves the payment screen
 * open.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class QuickPaymentDismissListener implements View.OnClickListener {
    final QuickPaymentActivity activity;

    QuickPaymentDismissListener(QuickPaymentActivity quickPaymentActivity) {
        activity = quickPaymentActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.backDialog.dismiss();
    }
}
