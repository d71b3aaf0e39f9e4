/*
 * Confirms the shipping step of OrderSendGoodsActivity, after hiding the keyboard in both cases.
 * With express shipping enabled, it takes the first selected express company and checks the typed
 * tracking number. It then writes the number and the order id into that record and queries the
 * order address through expressListCallback. Without express shipping, it binds the order directly
 * through bindExpress and shipResultCallback.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.order.api.TradeApi;

class SendGoodsConfirmClickListener implements View.OnClickListener {
    final OrderSendGoodsActivity activity;

    SendGoodsConfirmClickListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        try {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.activity.shipEnabled) {
            // The first selected entry wins; if none is selected, selectedExpress keeps its
            // earlier value.
            for (int i = 0; i < this.activity.expressList.size(); i++) {
                if (this.activity.expressList.get(i).selected) {
                    this.activity.selectedExpress = this.activity.expressList.get(i);
                    break;
                }
            }
            String number = this.activity.numberEdit.getText().toString().trim();
            if ("".equals(number)) {
                MessageUtil.showToast(this.activity, this.activity.getString(R.string.order_confirm_ship_num_prompt));
            } else if (AppUtils.isAlphanumericLength(number, 1, 20)) {
                this.activity.selectedExpress.expressCode = number;
                this.activity.selectedExpress.orderId = this.activity.orderId;
                MessageUtil.showDialog(this.activity, false, false, null);
                TradeApi.getInstance().queryOrderAddress(this.activity.orderId, this.activity.expressListCallback);
            } else {
                MessageUtil.showToast(this.activity, this.activity.getString(R.string.order_confirm_ship_num_prompt1));
            }
        } else {
            MessageUtil.showDialog(this.activity, false, false, null);
            TradeApi.getInstance().bindExpress(this.activity.orderId, this.activity.shipResultCallback);
        }
    }
}
