/*
 * Photo choice dialog option that only closes the dialog and leaves the picture list unchanged.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PublishGoodsDialogDismissListener implements View.OnClickListener {
    final PublishGoodsActivity.PhotoChoiceDialog dialog;

    PublishGoodsDialogDismissListener(PublishGoodsActivity.PhotoChoiceDialog photoChoiceDialog) {
        dialog = photoChoiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        dialog.dismiss();
    }
}
