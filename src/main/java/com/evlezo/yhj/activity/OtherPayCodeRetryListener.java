/*
 * Handles a repeated pay-code reply for OtherPayActivity with the same steps as
 * OtherPayCodeResponseListener: a success stores and shows the code as a QR code, and a failure
 * stops polling and shows the shared error dialog.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OtherPayCodeRetryListener implements ResponseCallback {
    final OtherPayActivity activity;

    OtherPayCodeRetryListener(OtherPayActivity activity) {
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
                // This shares the activity's payDialog with OtherPayCodeResponseListener, so
                // whichever fails first creates it and both reuse it.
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
            // The loading dialog is closed whether the reply succeeded, failed or threw.
            MessageUtil.dismissDialog();
        }
    }
}
