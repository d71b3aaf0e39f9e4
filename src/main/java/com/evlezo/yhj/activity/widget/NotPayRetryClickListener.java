/*
 * Has no state of its own. It holds the layout and forwards every click, repeated taps included,
 * to refresh.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

/**
 * Reloads the not-paid list through layout.refresh() on each click.
 */
class NotPayRetryClickListener implements View.OnClickListener {
    final OrderManagerNotPayLayout layout;

    NotPayRetryClickListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onClick(View v) {
        layout.refresh();
    }
}
