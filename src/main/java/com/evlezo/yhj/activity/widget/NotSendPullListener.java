/*
 * Connects the pull gestures of the not-sent scroll view to the layout. Pulling down calls refresh
 * and pulling up calls loadNextPage. Exceptions from either are printed and dropped.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class NotSendPullListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
final OrderManagerNotSendLayout layout;

NotSendPullListener(OrderManagerNotSendLayout layout1) {
layout = layout1;
}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshview) {
		try {
			layout.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshview) {
		try {
			layout.loadNextPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
