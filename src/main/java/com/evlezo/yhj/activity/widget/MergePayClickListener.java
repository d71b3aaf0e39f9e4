/*
 * Starts a combined payment for the orders ticked in the not-paid list by asking the server for
 * their status, with statusCallback handling the reply.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

import java.util.ArrayList;

class MergePayClickListener implements View.OnClickListener {
    final OrderManagerNotPayLayout layout;

    MergePayClickListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> ids;

        try {
            // While the progress dialog shows, a request is in flight, so taps are ignored; with
            // nothing ticked the click does nothing.
            if (!MessageUtil.isDialogShowing()) {
                ids = layout.orderAdapter.getSelectedValues();
                if (ids.size() > 0) {
                    MessageUtil.showDialog(layout.activity, false, false, null);
                    TradeApi.getInstance().queryOrdersByIds(ids, layout.statusCallback);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
