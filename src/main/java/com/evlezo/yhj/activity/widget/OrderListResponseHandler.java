/*
 * Applies one page of the all-orders results to the layout. It appends returned items, updates the
 * page counters, chooses the pull mode, and decides between showing the list, the empty view or
 * the fail view. The refresh indicator stops before the result is read, and the progress dialog is
 * closed in finally.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.widget.PullToRefreshBase;

class OrderListResponseHandler implements ResponseCallback {
    final OrderManagerAllLayout layout;

    OrderListResponseHandler(OrderManagerAllLayout layout1) {
        layout = layout1;
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response is cast to CartResult before handling.
        handleOrderList((CartResult) response);
    }

    public void handleOrderList(CartResult result) {
        int pageIndex;
        // Outside the try block, so the pull indicator stops even if reading the result throws.
        layout.scrollView.onRefreshComplete();
        try {
            if (result.success) {
                // totalCount is set from result.pageSize and compared with the loaded count below
                // to decide whether paging continues.
                layout.totalCount = result.pageSize;
                if (result.cartItems != null && result.cartItems.size() > 0) {
                    // Integer division: 30 items with pageSize 10 stores 3; 15 items gives 1, so
                    // the server's pageNo is used.
                    pageIndex = result.cartItems.size() / layout.pageSize;
                    if (pageIndex > 1) {
                        layout.pageIndex = pageIndex;
                    } else {
                        layout.pageIndex = result.pageNo;
                    }
                    // New items are appended to the loaded ones rather than replacing them.
                    layout.orders.addAll(result.cartItems);
                    layout.updateList();
                    // Example: totalCount 12 with 12 orders loaded disables pulling; with 8
                    // loaded, PULL_FROM_END allows the next page.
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
                // A success without items ends paging. The empty view appears only when no orders
                // are loaded; otherwise a toast reports the empty result and the list stays.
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
                // On failure paging is disabled. The fail view shows only for an empty list, while
                // a filled list stays visible and the server message appears as a toast.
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
