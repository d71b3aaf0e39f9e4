/*
 * Handles the server's answer to a goods deletion started by DeleteConfirmListener. It closes the
 * wait dialog, reloads the offer list on success so the deleted goods drop out, and otherwise
 * shows the server's message as a toast.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class DeleteCallback implements ResponseCallback {
    final ShopOfferFragment fragment;

    DeleteCallback(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        MessageUtil.dismissDialog();

        try {
            if (response.success) {
                this.fragment.reload();
            } else {
                MessageUtil.showToast(this.fragment.getActivity(), response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
