/*
 * Confirm handler for the settings screen's clear-cache dialog. It closes the dialog, cancels
 * pending requests tagged "VolleyPatterns" and empties the in-memory image cache. It then deletes
 * the two cache subfolders under the request cache path, refreshes the size readout, resets the
 * cached user, shop and goods-type values, and shows a success or failure toast.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.login.LoginManager;
import com.evlezo.yhj.login.model.UserInfo;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.ShopInfo;

import java.io.File;
import java.util.ArrayList;

class ClearCacheConfirmListener implements View.OnClickListener {

    final SettingFragment owner;

    ClearCacheConfirmListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.clearCacheDialog.dismiss();

        try {
            // 取消VolleyPatterns标记的请求
            ApplicationController
                    .getInstance().cancelPendingRequests(
                            "VolleyPatterns");
            ApplicationController.getInstance().clearImageCache();

            // Both folders sit under the same base path that SettingFragment measures, so the
            // refreshCacheSize call below reports only what is left. A folder that is already
            // missing is simply skipped.
            SettingFragment.deleteRecursive(new File(
                    owner.getCacheDirPath(ApplicationController
                            .getInstance()),
                    ApplicationController.volleyTag));
            SettingFragment.deleteRecursive(new File(
                    owner.getCacheDirPath(ApplicationController
                            .getInstance()),
                    ApplicationController.bitmapTag));

            owner.refreshCacheSize();

            // Nulls are passed to reset the values held by these three singletons.
            LoginManager.getInstance().setUserInfo((UserInfo) null);
            ShopManager.getInstance().setShopInfo((ShopInfo) null);
            GoodsRepository.getInstance().setGoodsTypes((ArrayList) null);

            MessageUtil.showToast(owner.getActivity(),
                    owner.getString(R.string.setting_clear_cache_succee));
        } catch (Exception e) {
            // Any exception stops the remaining steps. A failure after the deletes can therefore
            // leave the user, shop and goods-type values in place, and the failure toast is shown
            // instead.
            e.printStackTrace();
            MessageUtil.showToast(owner.getActivity(),
                    owner.getString(R.string.setting_clear_cache_fail));
        }
    }
}
