/*
 * Click listener for the quick payment screen that passes the tap straight to the activity's
 * showBackPrompt().
 */
package com.evlezo.yhj.activity;

import android.view.View;

class QuickPaymentSubmitListener implements View.OnClickListener {
    final QuickPaymentActivity activity;

    QuickPaymentSubmitListener(QuickPaymentActivity quickPaymentActivity) {
        activity = quickPaymentActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // All the work happens in showBackPrompt().
        activity.showBackPrompt();
    }
}
