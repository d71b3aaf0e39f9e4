/*
 * Photo choice dialog option that opens PictureSelectActivity for a result, passing the number of
 * pictures already chosen and the activity's maximum.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class PublishGoodsDialogCameraListener implements View.OnClickListener {
    final PublishGoodsActivity.PhotoChoiceDialog dialog;

    PublishGoodsDialogCameraListener(PublishGoodsActivity.PhotoChoiceDialog photoChoiceDialog) {
        dialog = photoChoiceDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        //设置初始被选中的图片张数
        intent.putExtra("count", dialog.selected);
        intent.putExtra("total", dialog.activity.maxPictures);
        intent.setClass(dialog.activity, PictureSelectActivity.class);
        // Request code 0 differs from the 1 used for the scan screen, so the two results can be
        // told apart.
        dialog.activity.startActivityForResult(intent, 0);
        //关闭当前窗口
        dialog.dismiss();
    }
}
