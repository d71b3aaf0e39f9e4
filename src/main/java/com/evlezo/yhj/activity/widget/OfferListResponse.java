/*
 * Merges one page, or a batch of pages, of offers into the seller offer fragment and updates the
 * pull-to-refresh mode, the empty and failure panels, and the sort headers. The fragment's items
 * list grows across calls and is cleared only by the fragment's reload or refresh. The progress
 * dialog is dismissed in every case.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;

class OfferListResponse implements ResponseCallback<PagedGoodsResult> {
	final SellerOfferFragment fragment;

	OfferListResponse(SellerOfferFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(PagedGoodsResult result) {
		handleListResponse(result);
	}

	public void handleListResponse(PagedGoodsResult result) {
		try {
			// The refresh spinner is stopped before anything else, so it ends even when the reply
			// fails.
			fragment.pullToRefresh.onRefreshComplete();
			if (result.success) {
				fragment.totalCount = result.totalCount;
				if (result.goodsList != null
						&& result.goodsList.size() > 0) {
					// a reload may return several pages at once
					int pages = result.goodsList.size() / fragment.pageSize;
					if (pages > 1) {
						fragment.pageIndex = pages;
					} else {
						fragment.pageIndex = result.pageNumber;
					}
					fragment.items.addAll(result.goodsList);
					fragment.updateList();
					// Once every item on the server is loaded, pulling up is disabled; otherwise
					// pulling from the end loads the next page.
					if (fragment.totalCount <= fragment.items.size()) {
						fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
					} else {
						fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
					if (fragment.items.size() > 0) {
						fragment.emptyLayout.setVisibility(View.GONE);
						fragment.failLayout.setVisibility(View.GONE);
					}
				} else {
					// An empty successful reply disables paging; the empty panel shows only if
					// nothing has been loaded yet, otherwise a toast reports that no more items
					// exist.
					fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
					if (fragment.items.size() == 0) {
						fragment.emptyLayout.setVisibility(View.VISIBLE);
						fragment.failLayout.setVisibility(View.GONE);
					} else {
						MessageUtil.showToast(fragment.getActivity(), fragment.getString(R.string.result_null));
						fragment.failLayout.setVisibility(View.GONE);
						fragment.emptyLayout.setVisibility(View.GONE);
					}
				}
			} else {
				fragment.pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
				if (fragment.items.size() == 0) {
					fragment.failLayout.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setVisibility(View.GONE);
				} else {
					fragment.failLayout.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.GONE);
					MessageUtil.showToast(fragment.getActivity(), result.message);
				}
			}
			// The sort headers are redrawn from the request's current fields after every reply,
			// successful or not.
			fragment.updateSortUi(fragment.request.categoryId,
					fragment.request.statusFilter);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			// In finally so the dialog closes even when handling the reply throws.
			MessageUtil.dismissDialog();
		}
	}

}
