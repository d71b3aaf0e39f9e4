package com.evlezo.yhj.activity.widget;

import android.view.View;

/**
 * Click listener whose only effect is to call refresh on OrderManagerSendLayout.
 */
class SendLayoutClickListener implements View.OnClickListener { final OrderManagerSendLayout layout;

    SendLayoutClickListener(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.refresh();
    }
}
