/*
 * Handles the order address reply on the pay-success screen. It first clears the resumed guard so
 * the buttons work again. On success with an address it opens MallAddressActivity for a result,
 * with isActivityForResult true; otherwise it shows the message.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class MallAddressResendResponseListener implements ResponseCallback {
    final PaySucceeActivity activity;

    MallAddressResendResponseListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleMallAddressResend((AddressResult) response);
    }

    public void handleMallAddressResend(AddressResult addressResult) {
        // The guard is cleared before anything else, on the failure path too, so one failed
        // request does not lock out ResendOrderClickListener and the other guarded buttons.
        this.activity.resumed = false;
        MessageUtil.dismissDialog();
        if (addressResult.success && addressResult.address != null) {
            Intent intent = new Intent();
            intent.setClass(this.activity, MallAddressActivity.class);
            if (addressResult.address != null) {
                intent.putExtra("mallAddressBean", addressResult.address);
            }
            intent.putExtra("isActivityForResult", true);
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        MessageUtil.showToast(this.activity, addressResult.message);
    }
}
