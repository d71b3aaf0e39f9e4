/*
 * Holds a ShopOfferFragment and passes every click to its reload method, whichever view was
 * clicked.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class ShopOfferRetryClickListener implements View.OnClickListener {
    final ShopOfferFragment fragment;

    ShopOfferRetryClickListener(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The failure view's retry button. It refetches every page held so far, with at least one
        // page.
        fragment.reload();
    }
}
