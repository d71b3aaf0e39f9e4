/*
 * Pull-to-refresh listener for a ScrollView: pulling down is ignored and pulling up asks the
 * fragment for more rows.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

/**
 * b loads the next MyShopSearchFragment page through loadMore. a does nothing.
 */
class MyShopSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final MyShopSearchFragment fragment;

	MyShopSearchRefreshListener(MyShopSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Each pull-up calls loadMore directly. This listener adds no guard against repeated
		// pulls.
		fragment.loadMore();
	}

}
