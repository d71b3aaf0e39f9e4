/*
 * Retry button handler that only calls the goods shelf fragment's reload, leaving all request and
 * view work to it.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final GoodsShelfFragment owner;

    RetryClickListener(GoodsShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
