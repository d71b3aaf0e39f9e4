/*
 * Opens ScanCodeActivity for a result. Request code 0 tells its reply apart from the mall address
 * screen, which is opened with 1.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class ScanCodeClickListener implements View.OnClickListener {
    final OrderSendGoodsActivity activity;

    ScanCodeClickListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.startActivityForResult(new Intent(this.activity, ScanCodeActivity.class), 0);
    }
}
