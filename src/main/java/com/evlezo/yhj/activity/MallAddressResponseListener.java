/*
 * Handles the order address reply for OrderSendGoodsActivity. On success with an address it opens
 * MallAddressActivity carrying the address, the selected express record and isActivityForResult
 * false; otherwise it shows the server message.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class MallAddressResponseListener implements ResponseCallback {
    final OrderSendGoodsActivity activity;

    MallAddressResponseListener(OrderSendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleMallAddress((AddressResult) response);
    }

    public void handleMallAddress(AddressResult addressResult) {
        MessageUtil.dismissDialog();
        if (addressResult.success && addressResult.address != null) {
            Intent intent = new Intent();
            intent.setClass(this.activity, MallAddressActivity.class);
            if (addressResult.address != null) {
                intent.putExtra("mallAddressBean", addressResult.address);
            }
            // selectedExpress holds whatever SendGoodsConfirmClickListener last chose and filled
            // in with the tracking number and order id.
            intent.putExtra("expressBean", this.activity.selectedExpress);
            intent.putExtra("isActivityForResult", false);
            // Request code 1 keeps this result apart from the scan screen, which
            // ScanCodeClickListener starts with code 0.
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        MessageUtil.showToast(this.activity, addressResult.message);
    }
}
