/*
 * Handles the picture upload reply after the goods record is saved. On success it reads the first
 * uploaded image URL from the JSON array in uploadedPath into goodsBean. If the screen was not
 * opened for a result, it launches the success screen with the goods details; otherwise it returns
 * goodsBean to the caller with RESULT_OK. On failure it closes the progress dialog and shows the
 * server message.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.R;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;

import org.json.JSONArray;

class PublishGoodsResultCallback implements ResponseCallback {
    final PublishGoodsActivity activity;

    PublishGoodsResultCallback(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // com.evlezo.yhj.callback.ResponseCallback
    public void onResponse(ApiResponse response) {
        handlePublishResponse((ImageUploadResult) response);
    }
    public void handlePublishResponse(ImageUploadResult result) {
        if (result.success) {
            MessageUtil.dismissDialog();
            Intent intent = new Intent();
            if (!activity.fromActivityResult) {
                try {
                    JSONArray jsonArray = new JSONArray(result.uploadedPath);
                    activity.goodsBean.imageUrl = jsonArray.getString(0);
                    intent.putExtra("goodsInfoBean", activity.goodsBean);
                    // The success screen gets the first submitted ImageItem's imagePath, not the
                    // uploaded URL stored just above.
                    intent.putExtra("imageUrl", activity.goodsBean.images.get(0).imagePath);
                    intent.putExtra("goodsAmount", activity.goodsBean.price);
                    intent.putExtra("goodsName", activity.goodsBean.name);
                    intent.putExtra("id", activity.goodsBean.goodsId);
                    intent.putExtra("inventoryCount", activity.goodsBean.stock);
                    intent.setClass(activity, PublishSucceeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_fail));
                }
            } else {
                try {
                    JSONArray jsonArray2 = new JSONArray(result.uploadedPath);
                    activity.goodsBean.imageUrl = jsonArray2.getString(0);
                    intent.putExtra("goodsInfoBean", activity.goodsBean);
                    activity.setResult(Activity.RESULT_OK, intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                activity.finish();
            }
        } else {
            MessageUtil.dismissDialog();
            MessageUtil.showToast(activity, result.message);
        }
    }
}
