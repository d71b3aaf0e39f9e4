/*
 * Connects the pull-up gesture on the goods scroll view to GoodsSearchFragment.loadMore, which
 * fetches the next page or just ends the spinner.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final GoodsSearchFragment fragment;

	ScrollRefreshListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadMore();
	}

}
