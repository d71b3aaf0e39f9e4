/*
 * On click, closes the not-paid layout's orderHelper dialog; it sends no request and leaves
 * selectedOrder as it was.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class DismissConfirmListener implements View.OnClickListener {
    final OrderManagerNotPayLayout layout;

    DismissConfirmListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onClick(View v) {
        layout.orderHelper.dismiss();
    }
}
