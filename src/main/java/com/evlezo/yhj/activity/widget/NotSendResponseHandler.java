/*
 * Applies one page of order-list results to the layout. It appends the returned items, updates the
 * page counters, chooses the pull mode, and decides between showing the list, the empty view or
 * the fail view. The refresh indicator is stopped before the result is read, and the progress
 * dialog is closed in finally.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.widget.PullToRefreshBase;

class NotSendResponseHandler implements ResponseCallback {
    final OrderManagerNotPayLayout layout;

    NotSendResponseHandler(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response is cast to CartResult before any handling.
        handleOrderList((CartResult) response);
    }

    public void handleOrderList(CartResult result) {
        int pageIndex;
        // Called outside the try block, so the pull indicator stops even when reading the result
        // throws.
        layout.scrollView.onRefreshComplete();
        try {
            if (result.success) {
                // totalCount comes from result.pageSize and is compared below with the number of
                // loaded orders to decide whether more pages remain.
                layout.totalCount = result.pageSize;
                if (result.cartItems != null && result.cartItems.size() > 0) {
                    // Integer division: 40 items with pageSize 10 gives 4, which is stored; 10
                    // items gives 1, so the server's pageNo is kept instead.
                    pageIndex = result.cartItems.size() / layout.pageSize;
                    if (pageIndex > 1) {
                        layout.pageIndex = pageIndex;
                    } else {
                        layout.pageIndex = result.pageNo;
                    }
                    // Items are appended to those already loaded, so each reply extends the list.
                    layout.orders.addAll(result.cartItems);
                    layout.updateList();
                    // Example: totalCount 25 with 20 orders loaded sets PULL_FROM_END so another
                    // page can be pulled; at 25 or more, pulling is turned off.
                    if (layout.totalCount <= layout.orders.size()) {
                        layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        layout.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    if (layout.orders.size() > 0) {
                        layout.emptyLayout.setVisibility(View.GONE);
                        layout.failLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                // A success with no items ends paging. The empty view shows only if nothing was
                // loaded before; otherwise a toast reports the empty page and the earlier rows
                // stay.
                layout.updateList();
                layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (layout.orders.size() == 0) {
                    layout.emptyLayout.setVisibility(View.VISIBLE);
                    layout.failLayout.setVisibility(View.GONE);
                } else {
                    MessageUtil.showToast(layout.activity, layout.resources.getString(R.string.result_null));
                    layout.failLayout.setVisibility(View.GONE);
                    layout.emptyLayout.setVisibility(View.GONE);
                }
                return;
            } else {
                // On failure paging stops. An empty list gives way to the fail view, while a
                // filled list stays visible and the server message is shown as a toast.
                layout.updateList();
                layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                if (layout.orders.size() == 0) {
                    layout.failLayout.setVisibility(View.VISIBLE);
                    layout.emptyLayout.setVisibility(View.GONE);
                } else {
                    layout.failLayout.setVisibility(View.GONE);
                    layout.emptyLayout.setVisibility(View.GONE);
                    MessageUtil.showToast(layout.activity, result.message);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
