package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

/**
 * b loads the next page through loadMore. a does nothing, so only one pull direction does any
 * work.
 */
class ScrollRefreshListener implements PullToRefreshBase.f<ScrollView> {
	final GoodsSearchFragment fragment;

	ScrollRefreshListener(GoodsSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void b(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadMore();
	}

}
