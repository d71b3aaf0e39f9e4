/*
 * Holds the OrderManagerViewPagerActivity and calls finish on it for every click, whichever view
 * was clicked.
 */
package com.evlezo.yhj.activity;

import android.view.View;

/**
 * Closes the order manager.
 */
class TitleBackClickListener implements View.OnClickListener {
    final OrderManagerViewPagerActivity activity;

    TitleBackClickListener(OrderManagerViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
