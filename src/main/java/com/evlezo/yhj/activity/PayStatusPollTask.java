/*
 * Timer task that polls the payment status of OtherPayActivity's order. payType 0 queries as
 * ALIPAY into statusCallback, 1 queries as WEIXIN into queryCallback, and any other value sends
 * nothing.
 */
package com.evlezo.yhj.activity;

import java.util.TimerTask;

import com.evlezo.yhj.order.api.TradeApi;

class PayStatusPollTask extends TimerTask {
    final OtherPayActivity activity;

    PayStatusPollTask(OtherPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.payType == 0) {
            TradeApi.getInstance().queryOtherPay(this.activity.payOrder.orderId, "ALIPAY", this.activity.statusCallback);
        } else if (this.activity.payType == 1) {
            TradeApi.getInstance().queryOtherPay(this.activity.payOrder.orderId, "WEIXIN", this.activity.queryCallback);
        }
    }
}
