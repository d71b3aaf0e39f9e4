/*
 * Handles the pay-code request for OtherPayActivity. On success the returned message becomes the
 * trade code and is shown as a QR code. On failure polling stops and a single-button dialog
 * reports the error, with backListener on its button.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OtherPayCodeResponseListener implements ResponseCallback {
    final OtherPayActivity activity;

    OtherPayCodeResponseListener(OtherPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            if (response.success) {
                this.activity.tradeCode = response.message;
                this.activity.showQrCode(this.activity.tradeCode);
            } else {
                this.activity.stopPolling();
                // The dialog is built once and reused, and show is skipped while it is already
                // visible, so repeated failures do not stack dialogs.
                if (this.activity.payDialog == null) {
                    this.activity.payDialog = new SingleButtonDialog(this.activity, this.activity.getString(R.string.other_pay_code_fail_prompt), this.activity.getString(R.string.confirm), this.activity.backListener);
                }
                if (!this.activity.payDialog.isShowing()) {
                    this.activity.payDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In a finally block, so the loading dialog closes on every path, including
            // exceptions.
            MessageUtil.dismissDialog();
        }
    }
}
