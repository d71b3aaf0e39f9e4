/*
 * Opens the mall address scan screen from the pay-success screen, passing the activity's
 * merchantId as the "tdcode" extra.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.view.View;

class AddressScanClickListener implements View.OnClickListener {
    final PaySucceeActivity activity;

    AddressScanClickListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The resumed flag blocks a second launch from a repeated tap; nothing in this class sets
        // it back to false.
        if (!this.activity.resumed) {
            this.activity.resumed = true;
            Intent intent = new Intent();
            intent.setClass(this.activity, MallAddressScanCodeActivity.class);
            intent.putExtra("tdcode", this.activity.merchantId);
            this.activity.startActivity(intent);
        }
    }
}
