/*
 * Handles the Alipay code reply for PayGatheringActivity. On success it records the returned code
 * and the "ALIPAY" type, then goes to the certificate screen when the order needs real-name
 * details, or straight to payment otherwise. On failure it shows the server message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class AlipayPayResponseListener implements ResponseCallback<ApiResponse> {
    final PayGatheringActivity activity;

    AlipayPayResponseListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            if (response.success) {
                // On success the message field carries the code, not display text.
                this.activity.tdCode = response.message;
                this.activity.payType = "ALIPAY";
                if (this.activity.payOrderInfo.isRealName) {
                    this.activity.openCertificateInfo();
                } else {
                    this.activity.goToPayPage();
                }
            } else {
                MessageUtil.showToast(this.activity, response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In a finally block, so the loading dialog is closed even when a step above throws.
            MessageUtil.dismissDialog();
        }
    }
}
