/*
 * OK button of the activity's confirmDialog. It acts on currentGoods, which must be set before the
 * dialog is shown.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * Confirms the delete prompt of a long-pressed goods row: the goods leave the selection and the
 * parcels are rebuilt.
 */
class QuickPaymentConfirmOkListener implements View.OnClickListener {
    final QuickPaymentActivity activity;

    QuickPaymentConfirmOkListener(QuickPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        // Removes one matching entry, if any. When nothing matches, the list is unchanged but the
        // parcels are still rebuilt.
        activity.selectedGoods.remove(activity.currentGoods);
        activity.refreshParcels();
    }
}
