package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

/**
 * Method a calls refresh and method b calls loadNextPage; exceptions are printed and swallowed so
 * the gesture returns normally.
 */
class OrderRefreshListener implements PullToRefreshBase.f<ScrollView >{
	final OrderManagerAllLayout owner;
	
	OrderRefreshListener(OrderManagerAllLayout owner){
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase<ScrollView > refreshView) {
		try {
			owner.refresh();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void b(PullToRefreshBase<ScrollView> refreshView) {
		try {
			owner.loadNextPage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
