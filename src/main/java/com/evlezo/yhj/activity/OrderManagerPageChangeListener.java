/*
 * ViewPager listener that reloads orders each time a page becomes selected, passing the new page
 * index to loadOrders. Scroll progress and scroll state changes are ignored.
 */
package com.evlezo.yhj.activity;

import android.support.v4.view.ViewPager;

class OrderManagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final OrderManagerViewPagerActivity activity;
	
	OrderManagerPageChangeListener(OrderManagerViewPagerActivity atv) { activity = atv; }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.loadOrders(position);
	}

}
