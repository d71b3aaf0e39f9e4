/*
 * Connects the pull-to-refresh scroll view to the order layout: pulling down refreshes the list
 * from the start and pulling up loads the next page, with any exception caught and printed so the
 * gesture handler does not fail.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView >{
	final OrderManagerAllLayout owner;
	
	OrderRefreshListener(OrderManagerAllLayout owner){
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView > refreshView) {
		try {
			owner.refresh();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		try {
			owner.loadNextPage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
