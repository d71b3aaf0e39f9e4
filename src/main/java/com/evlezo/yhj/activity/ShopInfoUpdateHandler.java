/*
 * Second step of saving shop info, after the photo upload. A non-empty uploaded path becomes
 * updateInfo.photoUrl and the shop update is sent with submitListener, while the progress dialog
 * stays open. On failure or an empty path, the dialog closes and the server message is shown.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class ShopInfoUpdateHandler implements ResponseCallback {
	final ShopInfoActivity activity;

	ShopInfoUpdateHandler(ShopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		handleShopUpdate((ImageUploadResult) arg0);
	}

	public void handleShopUpdate(ImageUploadResult result) {
		if (result.success && result.uploadedPath != null && !"".equals(result.uploadedPath)) {
			activity.updateInfo.photoUrl = result.uploadedPath;
			ShopManager.getInstance().updateShop(activity.updateInfo, activity.submitListener);
		} else {
			MessageUtil.dismissDialog();
			MessageUtil.showToast(activity, result.message);
		}
	}
}
