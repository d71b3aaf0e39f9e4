/*
 * Applies a page of goods for GoodsSearchFragment. Successful rows are appended to goodsList,
 * pageIndex and total are stored, and pull-up paging is switched on or off. Empty or failed
 * responses pick the null view, the fail view or a toast by whether rows are already shown.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;

class SearchResultCallback implements ResponseCallback {
	final GoodsSearchFragment fragment;

	SearchResultCallback(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		PagedGoodsResult result = (PagedGoodsResult) response;
		handleSearchResult(result);
	}

	public void handleSearchResult(PagedGoodsResult result) {
		// Ends the pull spinner first, whatever the outcome.
		fragment.refreshScrollView.onRefreshComplete();
		try {
			if (result.success) {
				fragment.total = result.totalCount;
				if (result.goodsList != null && result.goodsList.size() > 0) {
					fragment.pageIndex = result.pageNumber;
					fragment.goodsList.addAll(result.goodsList);
					fragment.refreshList();
					// With 20-row pages and total 45, pages 1 and 2 give 40 rows and keep pull-up
					// on; page 3 brings 45 and disables it.
					if (fragment.total <= fragment.goodsList.size()) {
						fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					} else {
						fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
					if (fragment.goodsList.size() > 0) {
						fragment.nullView.setVisibility(View.GONE);
						fragment.failView.setVisibility(View.GONE);
					}
				} else {
					fragment.refreshList();
					fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					// An empty page with no rows shows nullView. After earlier pages it only
					// toasts result_null and keeps the list.
					if (fragment.goodsList.size() == 0) {
						fragment.nullView.setVisibility(View.VISIBLE);
						fragment.failView.setVisibility(View.GONE);
					} else {
						MessageUtil.showToast(fragment.getActivity(), fragment.getString(R.string.result_null));
						fragment.failView.setVisibility(View.GONE);
						fragment.nullView.setVisibility(View.GONE);
					}
				}
			} else {
				fragment.refreshList();
				fragment.refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				// On failure failView appears only for an empty list; otherwise the rows stay and
				// result.message is toasted.
				if (fragment.goodsList.size() == 0) {
					fragment.failView.setVisibility(View.VISIBLE);
					fragment.nullView.setVisibility(View.GONE);
				} else {
					fragment.failView.setVisibility(View.GONE);
					fragment.nullView.setVisibility(View.GONE);
					MessageUtil.showToast(fragment.getActivity(), result.message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Dismissing here, even after an exception, lets requestGoods send again, since it
			// skips requests while the dialog shows.
			MessageUtil.dismissDialog();
		}
	}

}
