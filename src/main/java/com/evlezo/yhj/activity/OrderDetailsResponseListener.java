/*
 * Opens the order details screen from PayGatheringActivity once the order item query returns. On
 * success the returned item is passed as "detailsBean" with "isShow" false; on failure the server
 * message is shown. The loading dialog is closed in every case, and any exception is only logged.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class OrderDetailsResponseListener implements ResponseCallback {
    final PayGatheringActivity activity;

    OrderDetailsResponseListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleOrderDetails((OrderItemResult) response);
    }

    public void handleOrderDetails(OrderItemResult result) {
        try {
            if (result.success) {
                Intent intent = new Intent();
                intent.setClass(this.activity, OrderDetailsActivity.class);
                result.item.detailList = result.item.detailList;
                // The item travels as an Intent extra, so its type must be one that putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("detailsBean", result.item);
                intent.putExtra("isShow", false);
                this.activity.startActivity(intent);
            } else {
                MessageUtil.showToast(this.activity, result.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
