/*
 * Handles a paged goods-list reply for GoodsShelfFragment. It stops the pull animation, appends
 * the returned goods to the fragment's list, and updates the total and the page counter. It then
 * picks the empty view, the failure view or a toast. Pull-up loading stays enabled only while
 * fewer goods are held than the reported total, and the progress dialog is dismissed whatever
 * happens.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.widget.PullToRefreshBase;

class ListResponseListener implements ResponseCallback {

    final GoodsShelfFragment owner;

    ListResponseListener(GoodsShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleListResponse((PagedGoodsResult) response);
    }

    public void handleListResponse(PagedGoodsResult resp) {
        // Called first so the pull animation stops even when a later step throws.
        owner.refreshLayout.onRefreshComplete();
        try {
            if (resp.success) {
                owner.totalCount = resp.totalCount;
                if (resp.goodsList != null && resp.goodsList.size() > 0) {
                    // Example: with pageSize 20, a reply of 60 goods gives quotient 3, so
                    // pageIndex becomes 3. A reply of 20 or 39 goods gives 1, so the server's
                    // pageNumber is used instead.
                    int quotient = resp.goodsList.size() / owner.pageSize;
                    // 一次返回多页数据时按页数记录当前页
                    if (quotient > 1) {
                        owner.pageIndex = quotient;
                    } else {
                        owner.pageIndex = resp.pageNumber;
                    }
                    // Goods are appended and never replaced, so a full reload must clear goodsList
                    // before its request is sent.
                    owner.goodsList.addAll(resp.goodsList);
                    if (owner.goodsList.size() > 0) {
                        owner.nullView.setVisibility(View.GONE);
                        owner.failView.setVisibility(View.GONE);
                    }
                    owner.refreshAdapter();
                    // Example: totalCount 45 with 40 goods held keeps PULL_FROM_END. Once the next
                    // page brings the count to 45, loading is disabled.
                    if (owner.totalCount <= owner.goodsList.size()) {
                        owner.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        owner.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                } else {
                    // An empty page ends paging. The empty view appears only when nothing was
                    // loaded before; otherwise the result_null toast is shown and the goods
                    // already listed stay visible.
                    owner.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (owner.goodsList.size() == 0) {
                        owner.nullView.setVisibility(View.VISIBLE);
                        owner.failView.setVisibility(View.GONE);
                    } else {
                        MessageUtil.showToast(owner.getActivity(),
                                owner.getString(R.string.result_null));
                        owner.failView.setVisibility(View.GONE);
                        owner.nullView.setVisibility(View.GONE);
                    }
                }
            } else {
                owner.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                // On failure, an empty list is replaced by the full fail view. When goods are
                // already shown, only the server's message is toasted.
                if (owner.goodsList.size() == 0) {
                    owner.failView.setVisibility(View.VISIBLE);
                    owner.nullView.setVisibility(View.GONE);
                } else {
                    owner.failView.setVisibility(View.GONE);
                    owner.nullView.setVisibility(View.GONE);
                    MessageUtil.showToast(owner.getActivity(), resp.message);
                }
            }
            // Runs after both the success and the failure branches; it is skipped only when an
            // earlier step throws.
            owner.updateSortIndicator(owner.query.categoryId, owner.query.statusFilter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally so the progress dialog closes even when handling throws.
            MessageUtil.dismissDialog();
        }
    }
}
