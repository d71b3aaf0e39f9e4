/*
 * Back button of the publish goods screen: hides the keyboard, then shows the exit dialog when the
 * form has content, or finishes straight away.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PublishGoodsBackListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsBackListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() may be null; the exception is caught so that the exit logic below
            // still runs.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity.hasContent()) {
            activity.showExitDialog();
        } else {
            activity.finish();
        }
    }
}
