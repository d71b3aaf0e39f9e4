/*
 * Second step of publishing: handles the save-goods reply and stores the returned goods ID in
 * goodsBean, then uploads the goods pictures under that ID, or ends with the server message when
 * there are no pictures or the save failed.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.SingleValueResult;

class PublishGoodsSubmitCallback implements ResponseCallback {
    final PublishGoodsActivity activity;

    PublishGoodsSubmitCallback(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // com.evlezo.yhj.callback.ResponseCallback
    public void onResponse(ApiResponse response) {
        handleSubmitResponse((SingleValueResult) response);
    }
    public void handleSubmitResponse(SingleValueResult value) {
        if (value.success) {
            // goodsId must be set before the upload call, because that call passes it to the
            // repository.
            activity.goodsBean.goodsId = value.value;
            // An empty image list ends the flow here: the dialog closes and the save message is
            // shown.
            if (activity.goodsBean.images == null || activity.goodsBean.images.size() <= 0) {
                MessageUtil.dismissDialog();
                MessageUtil.showToast(activity, value.message);
            } else {
                // The progress dialog stays up here; uploadCallback ends the flow.
                GoodsRepository.getInstance().uploadPictures(activity.goodsBean.goodsId, activity.goodsBean.images, activity.uploadCallback, 500, 500);
            }
        } else {
            MessageUtil.dismissDialog();
            MessageUtil.showToast(activity, value.message);
        }
    }
}
