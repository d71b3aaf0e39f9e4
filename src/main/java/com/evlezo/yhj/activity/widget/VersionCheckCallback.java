/*
 * Handles the version-check reply for SettingFragment. A successful reply with merchant info
 * stores the download url in pendingPath, where UpdateConfirmListener later opens it, and shows an
 * update prompt unless one is already showing. A reply without merchant info shows the
 * version_not_update toast, and a failed reply shows the server's message.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.appinfo.model.MerchantInfoResponse;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class VersionCheckCallback implements ResponseCallback {
    final SettingFragment fragment;

    VersionCheckCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleResponse((MerchantInfoResponse) response);
    }

    public void handleResponse(MerchantInfoResponse response) {
        MessageUtil.dismissDialog();
        try {
            if (response.success) {
                if (response.merchantInfo != null) {
                    this.fragment.pendingPath = response.merchantInfo.downloadUrl;
                    // Only one prompt is shown at a time. A repeated check while the prompt is
                    // open still updates pendingPath.
                    if (this.fragment.confirmDialog == null || !this.fragment.confirmDialog.isShowing()) {
                        // A mandatory update only offers the confirm button
                        if (response.merchantInfo.updateType.equals("MUST")) {
                            // The single-button prompt receives cancelListener as its only
                            // handler, and the two-button prompt receives cancelListener and
                            // exitListener. Any updateType other than MUST, including MUST in a
                            // different case, gets two buttons. A null updateType throws and is
                            // caught below.
                            this.fragment.confirmDialog = new SingleButtonDialog(this.fragment.getActivity(), response.merchantInfo.updateContent, this.fragment.getString(R.string.confirm), this.fragment.cancelListener);
                            this.fragment.confirmDialog.show();
                        } else {
                            this.fragment.confirmDialog = new DoubleButtonDialog(this.fragment.getActivity(), response.merchantInfo.updateContent, this.fragment.cancelListener, this.fragment.exitListener);
                            this.fragment.confirmDialog.show();
                        }
                    }
                } else {
                    MessageUtil.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.version_not_update));
                }
            } else {
                MessageUtil.showToast(this.fragment.getActivity(), response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
