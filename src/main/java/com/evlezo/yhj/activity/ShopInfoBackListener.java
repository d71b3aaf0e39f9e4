/*
 * Holds the ShopInfoActivity and finishes it on any click of the view it is attached to.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * Closes the shop info screen.
 */
class ShopInfoBackListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoBackListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
