/*
 * Reacts to the payment result reply on PayGatheringActivity. Only the exact message "SUCCESS"
 * leads on: it calls ExitToActivityBefore with MainActivity, opens PaySucceeActivity with the
 * order id and type 1, and finishes this screen.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class PaySuccessResponseListener implements ResponseCallback {
    final PayGatheringActivity activity;

    PaySuccessResponseListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        MessageUtil.dismissDialog();
        // The match is exact and case-sensitive; any other text only closes the dialog and shows
        // no message.
        if (response.message.equals("SUCCESS")) {
            BaseActivity.ExitToActivityBefore(MainActivity.class);
            Intent intent = new Intent();
            intent.setClass(this.activity, PaySucceeActivity.class);
            intent.putExtra("orderId", this.activity.soleCardPayInfo.orderId);
            intent.putExtra("type", 1);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
