/*
 * Merges one page of orders from the server into OrderManagerSendLayout. It appends to
 * layout.items, redraws through refreshList, turns pull-up paging on or off, and chooses between
 * the list, empty and failure views. Results are appended, not replaced, so a fresh load needs
 * items cleared beforehand.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.api.order.model.CartResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;

class SendOrderListResponseListener implements ResponseCallback<CartResult> {
    final OrderManagerSendLayout layout;

    SendOrderListResponseListener(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResponse(CartResult result) {
        handleOrderList(result);
    }

    public void handleOrderList(CartResult result) {
        // Called outside the try so the pull indicator stops even if the rest throws.
        layout.scrollView.onRefreshComplete();
        try {
            if (result.success) {
                // The response's pageSize field is stored as totalLimit, the total count that
                // later decides whether paging stays on.
                layout.totalLimit = result.pageSize;
                if (result.cartItems != null && result.cartItems.size() > 0) {
                    // With layout.pageSize 10, a 30-item reply gives pages 3, so pageIndex becomes
                    // 3. A 10-item reply gives 1, so the server's pageNo is used instead.
                    int pages = result.cartItems.size() / layout.pageSize;
                    if (pages > 1) {
                        layout.pageIndex = pages;
                    } else {
                        layout.pageIndex = result.pageNo;
                    }
                    layout.items.addAll(result.cartItems);
                    layout.refreshList();
                    // Paging turns off once the held items reach totalLimit. A limit of 20 with 20
                    // held disables it, while 25 with 20 held keeps pull-from-end.
                    if (layout.totalLimit <= layout.items.size()) {
                        layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        layout.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    if (layout.items.size() > 0) {
                        layout.emptyResultLayout.setVisibility(View.GONE);
                        layout.failResultLayout.setVisibility(View.GONE);
                    }
                } else {
                    layout.refreshList();
                    layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    // An empty page with nothing loaded shows the empty view. After earlier pages
                    // it only shows a result_null toast and keeps the rows.
                    if (layout.items.size() == 0) {
                        layout.emptyResultLayout.setVisibility(View.VISIBLE);
                        layout.failResultLayout.setVisibility(View.GONE);
                    } else {
                        MessageUtil.showToast(layout.activity, layout.resources.getString(R.string.result_null));
                        layout.failResultLayout.setVisibility(View.GONE);
                        layout.emptyResultLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                layout.refreshList();
                layout.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                // On failure the fail view appears only when no items are held; otherwise the rows
                // stay and the message is shown as a toast.
                if (layout.items.size() == 0) {
                    layout.failResultLayout.setVisibility(View.VISIBLE);
                    layout.emptyResultLayout.setVisibility(View.GONE);
                } else {
                    layout.failResultLayout.setVisibility(View.GONE);
                    layout.emptyResultLayout.setVisibility(View.GONE);
                    MessageUtil.showToast(layout.activity, result.message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            MessageUtil.dismissDialog();
        }
    }
}
