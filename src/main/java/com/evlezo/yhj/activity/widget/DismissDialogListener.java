/*
 * On click, closes the all-orders layout's orderUtil dialog; it sends no request and leaves
 * selectedOrder untouched.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final OrderManagerAllLayout layout;

    DismissDialogListener(OrderManagerAllLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onClick(View v) {
        layout.orderUtil.dismiss();
    }
}
