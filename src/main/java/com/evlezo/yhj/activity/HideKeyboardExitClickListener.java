/*
 * Hides the soft keyboard, closes the back dialog and finishes OrderSendGoodsActivity.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardExitClickListener implements View.OnClickListener {
    final OrderSendGoodsActivity activity;

    HideKeyboardExitClickListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // When no view has focus, getCurrentFocus returns null and this call throws. The catch
        // keeps that from stopping the dismiss and finish below.
        try {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.backDialog.dismiss();
        this.activity.finish();
    }
}
