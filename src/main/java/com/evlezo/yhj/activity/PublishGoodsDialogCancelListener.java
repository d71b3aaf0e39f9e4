/*
 * Photo choice dialog option that calls the activity's takePhoto() and then closes the dialog.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PublishGoodsDialogCancelListener implements View.OnClickListener {
    final PublishGoodsActivity.PhotoChoiceDialog dialog;

    PublishGoodsDialogCancelListener(PublishGoodsActivity.PhotoChoiceDialog photoChoiceDialog) {
        dialog = photoChoiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        dialog.activity.takePhoto();
        dialog.dismiss();
    }
}
