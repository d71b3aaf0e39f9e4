/*
 * Opens ScanCodeActivity for a result with request code 1, which keeps its reply apart from the
 * picture picker's code 0.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class PublishGoodsScanListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsScanListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent(activity, ScanCodeActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
