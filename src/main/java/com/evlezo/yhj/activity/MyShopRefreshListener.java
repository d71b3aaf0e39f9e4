/*
 * Routes pull gestures on the shop's scroll view to the list fragment chosen by MyShopActivity's
 * tabIndex. Tab 0 goes to offerFragment and every other value goes to downFragment. The pull-down
 * and pull-up callbacks call refresh and loadMore on that fragment.
 */
package com.evlezo.yhj.activity;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class MyShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final MyShopActivity activity;

	MyShopRefreshListener(MyShopActivity atv) { activity = atv; }
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A pull down refreshes the data and a pull up loads more.
		if(activity.tabIndex == 0){
			activity.offerFragment.refresh();
		}else{
			activity.downFragment.refresh();
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// tabIndex is read when the gesture fires, so after a tab switch the next pull reaches the
		// other fragment.
		if(activity.tabIndex == 0){
			activity.offerFragment.loadMore();
		}else{
			activity.downFragment.loadMore();
		}
	}

}
