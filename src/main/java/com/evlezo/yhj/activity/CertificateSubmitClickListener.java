/*
 * Validates the payer name and ID card number typed on the certificate screen. Only when both pass
 * does it show a loading dialog and send them, with the order id and payment type, to
 * TradeApi.queryPaymentUser; the activity's uploadCallback gets the reply.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.order.api.TradeApi;

class CertificateSubmitClickListener implements View.OnClickListener {
    final CertificateInformationActivity activity;

    CertificateSubmitClickListener(CertificateInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        try {
            String payerName = this.activity.nameEdit.getText().toString().trim();
            // The trimmed name must be non-empty and pass AppUtils.isChineseLength with bounds 0
            // and 20; otherwise a prompt is shown and nothing is sent.
            if (payerName == null || "".equals(payerName) || !AppUtils.isChineseLength(payerName, 0, 20)) {
                MessageUtil.showToast(this.activity, this.activity.getString(R.string.certificate_information_name_prompt));
                return;
            }
            String idCard = this.activity.idCardEdit.getText().toString().trim();
            // Only lengths 15 and 18 are accepted, so a 17-character entry is rejected; the
            // characters themselves are not checked here.
            if (idCard == null || "".equals(idCard) || !(idCard.length() == 15 || idCard.length() == 18)) {
                MessageUtil.showToast(this.activity, this.activity.getString(R.string.certificate_information_id_card_prompt));
                return;
            }
            MessageUtil.showDialog(this.activity, false, false, null);
            TradeApi.getInstance().queryPaymentUser(this.activity.orderId, payerName, idCard, "", this.activity.paymentType, this.activity.uploadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
