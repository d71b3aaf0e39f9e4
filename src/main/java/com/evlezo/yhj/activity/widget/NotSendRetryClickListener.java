/*
 * Click listener whose only effect is to call refresh on OrderManagerNotSendLayout.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class NotSendRetryClickListener implements View.OnClickListener {
    final OrderManagerNotSendLayout layout;

    NotSendRetryClickListener(OrderManagerNotSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.refresh();
    }
}
