/*
 * Applies a page of goods for MyShopSearchFragment. On success the rows are appended to results,
 * pageIndex and total are updated, and pull-up paging is turned on or off. Empty or failed
 * responses show the empty view, the fail view or a toast, depending on whether rows are already
 * on screen.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.widget.PullToRefreshBase;

class ListResultCallback implements ResponseCallback {
	final MyShopSearchFragment fragment;

	ListResultCallback(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(ApiResponse response) {
		PagedGoodsResult result = (PagedGoodsResult) response;
		handleListResult(result);
	}

	public void handleListResult(PagedGoodsResult result) {
		// Stops the pull spinner before anything else, so it ends whatever the outcome.
		fragment.scrollView.onRefreshComplete();
		try {
			if (result.success) {
				fragment.total = result.totalCount;
				if (result.goodsList != null && result.goodsList.size() > 0) {
					fragment.pageIndex = result.pageNumber;
					fragment.results.addAll(result.goodsList);
					fragment.refreshAdapter();
					// Paging stays on until results cover total. For example, with total 45 it
					// stays on at 40 rows and turns off at 45.
					if (fragment.total <= fragment.results.size()) {
						fragment.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					} else {
						fragment.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
					if (fragment.results.size() > 0) {
						fragment.emptyView.setVisibility(View.GONE);
						fragment.failView.setVisibility(View.GONE);
					}
				} else {
					fragment.refreshAdapter();
					fragment.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
					// An empty page with nothing on screen shows the empty view. After earlier
					// pages it only shows the result_null toast and keeps the rows.
					if (fragment.results.size() == 0) {
						fragment.emptyView.setVisibility(View.VISIBLE);
						fragment.failView.setVisibility(View.GONE);
					} else {
						MessageUtil.showToast(fragment.getActivity(), fragment.getString(R.string.result_null));
						fragment.failView.setVisibility(View.GONE);
						fragment.emptyView.setVisibility(View.GONE);
					}
				}
			} else {
				fragment.refreshAdapter();
				fragment.scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
				// On failure the fail view appears only when the list is empty; otherwise the rows
				// stay and the server message is toasted.
				if (fragment.results.size() == 0) {
					fragment.failView.setVisibility(View.VISIBLE);
					fragment.emptyView.setVisibility(View.GONE);
				} else {
					fragment.failView.setVisibility(View.GONE);
					fragment.emptyView.setVisibility(View.GONE);
					MessageUtil.showToast(fragment.getActivity(), result.message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed even if handling throws, since ListItemClickListener ignores taps while a
			// dialog shows.
			MessageUtil.dismissDialog();
		}
	}

}
