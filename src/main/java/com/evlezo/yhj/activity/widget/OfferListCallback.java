/*
 * Applies each goods-list reply to ShopOfferFragment, whether it came from the first load,
 * loadMore, a sort change, refresh or reload. It ends the pull-to-refresh, appends the returned
 * goods, and updates pageIndex and totalCount. It keeps pulling for more enabled only while goods
 * remain, then picks the list, the empty layout, the failure layout or a toast. Finally it
 * repaints the sort headers from the request parameters and closes the wait dialog.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.widget.PullToRefreshBase;

class OfferListCallback implements ResponseCallback {
    final ShopOfferFragment fragment;

    OfferListCallback(ShopOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        try {
            fragment.refreshView.onRefreshComplete();
            PagedGoodsResult result = (PagedGoodsResult) response;
            if (result.success) {
                fragment.totalCount = result.totalCount;
                if (result.goodsList != null && result.goodsList.size() > 0) {

                    // A reload fetches several pages at once
                    int pageIndex = result.goodsList.size() / fragment.pageSize;
                    // Example: a reload after three pages of 20 returns 60 goods, and 60 / 20 = 3,
                    // so pageIndex becomes 3. A normal page of 20 gives 1 and a short last page
                    // gives 0, so those cases use the reply's pageNumber instead.
                    if (pageIndex > 1) {
                        fragment.pageIndex = pageIndex;
                    } else {
                        fragment.pageIndex = result.pageNumber;
                    }

                    fragment.items.addAll(result.goodsList);
                    fragment.updateAdapter();
                    // Example: with totalCount 45 and 45 goods loaded, pulling is disabled; with
                    // 40 loaded, pulling from the end stays enabled for loadMore.
                    if (fragment.totalCount <= fragment.items.size()) {
                        fragment.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        fragment.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }

                    if (fragment.items.size() > 0) {
                        fragment.nullResultLayout.setVisibility(View.GONE);
                        fragment.failLayout.setVisibility(View.GONE);
                    }
                } else {
                    fragment.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    // An empty reply shows the empty layout only when nothing is loaded. After
                    // earlier pages it keeps the current list and shows the result_null string as
                    // a toast.
                    if (fragment.items.size() == 0) {
                        fragment.nullResultLayout.setVisibility(View.VISIBLE);
                        fragment.failLayout.setVisibility(View.GONE);
                    } else {
                        MessageUtil.showToast(fragment.getActivity(), fragment.getString(R.string.result_null));
                        fragment.failLayout.setVisibility(View.GONE);
                        fragment.nullResultLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                fragment.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                // A failed reply likewise shows the failure layout only when the list is empty.
                // Otherwise the loaded goods stay on screen and the server's message appears as a
                // toast.
                if (fragment.items.size() == 0) {
                    fragment.failLayout.setVisibility(View.VISIBLE);
                    fragment.nullResultLayout.setVisibility(View.GONE);
                } else {
                    MessageUtil.showToast(fragment.getActivity(), response.message);
                    fragment.failLayout.setVisibility(View.GONE);
                    fragment.nullResultLayout.setVisibility(View.GONE);
                }
            }

            fragment.updateSortUI(fragment.requestParams.categoryId, fragment.requestParams.statusFilter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because this runs in finally, the wait dialog closes even when the cast or a view
            // update throws.
            MessageUtil.dismissDialog();
        }

    }
}
