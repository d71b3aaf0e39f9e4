/*
 * Cancel action of the publish screen's exit dialog: closes the dialog and keeps the activity and
 * its form open.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PublishGoodsDismissListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsDismissListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
