/*
 * Confirm action of the quick payment back dialog: hides the keyboard, closes the dialog and
 * finishes the payment screen.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class QuickPaymentExitListener implements View.OnClickListener {
    final QuickPaymentActivity activity;

    QuickPaymentExitListener(QuickPaymentActivity quickPaymentActivity) {
        activity = quickPaymentActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null; the catch makes sure the dialog is still closed
            // and the screen finished.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.backDialog.dismiss();
        activity.finish();
    }
}
