/*
 * Handles the TSPOS payment order reply on PayGatheringActivity. On success with an order base it
 * stores it as soleCardPayInfo, tags the type "TSPOS", then opens the certificate screen for
 * real-name orders or the pay page otherwise. Any other reply shows its message.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class TsPosPayResponseListener implements ResponseCallback {
    final PayGatheringActivity activity;

    TsPosPayResponseListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleTsPosPayResult((OrderBaseResult) response);
    }

    public void handleTsPosPayResult(OrderBaseResult result) {
        try {
            // A success flag alone is not enough: the orderBase must be present, since the pay
            // steps read soleCardPayInfo later.
            if (result.success && result.orderBase != null) {
                this.activity.soleCardPayInfo = result.orderBase;
                this.activity.payType = "TSPOS";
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
            // The loading dialog is closed even if a step above throws.
            MessageUtil.dismissDialog();
        }
    }
}
