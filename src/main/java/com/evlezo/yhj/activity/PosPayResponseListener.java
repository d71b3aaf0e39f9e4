/*
 * Handles the POS payment order reply on PayGatheringActivity. On success with an order base it
 * stores it as soleCardPayInfo, sets the type to "POS", then goes to the certificate screen for
 * real-name orders or straight to payment otherwise. Any other reply shows its message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class PosPayResponseListener implements ResponseCallback {
    final PayGatheringActivity activity;

    PosPayResponseListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handlePosPayResult((OrderBaseResult) response);
    }

    public void handlePosPayResult(OrderBaseResult result) {
        try {
            // Both success and a non-null orderBase are needed, because PaySuccessResponseListener
            // later reads soleCardPayInfo.orderId.
            if (result.success && result.orderBase != null) {
                this.activity.soleCardPayInfo = result.orderBase;
                this.activity.payType = "POS";
                if (this.activity.payOrderInfo.isRealName) {
                    this.activity.openCertificateInfo();
                } else {
                    this.activity.goToPayPage();
                }
            } else {
                MessageUtil.showToast(this.activity, result.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In a finally block, so the loading dialog closes on every path.
            MessageUtil.dismissDialog();
        }
    }
}
