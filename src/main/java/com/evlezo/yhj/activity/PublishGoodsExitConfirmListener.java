/*
 * Confirm action of the exit dialog: closes the dialog first and then finishes the publish screen,
 * discarding the unsent form.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PublishGoodsExitConfirmListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsExitConfirmListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
