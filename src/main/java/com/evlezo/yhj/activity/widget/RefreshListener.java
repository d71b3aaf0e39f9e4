/*
 * Forwards pull-up gestures on the shelf's scroll view to GoodsShelfFragment.loadNextPage.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final GoodsShelfFragment fragment;
	RefreshListener(GoodsShelfFragment fragment){this.fragment = fragment;}
	/**
	 * Left empty, so pulling down has no effect.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadNextPage();
		
	}
}
