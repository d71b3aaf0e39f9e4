/*
 * Watches scrolling of the not-paid list. Once the user nears the bottom while the merge bar is
 * showing, it adds a 50 dp bottom margin to the scroll view and redraws the list. It shares the
 * merging flag with OrderItemButtonListener.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

class ScrollChangeListener implements PullToRefreshScrollView.OnScrollListener {
    final OrderManagerNotPayLayout layout;

    ScrollChangeListener(OrderManagerNotPayLayout layout1) {
    	layout = layout1;
    }

    @Override
    public void onScrolled(int scrollY) {
    	// Logs each scroll offset and the current list height.
    	LogUtil.log((new StringBuilder("scrollY:")).append(scrollY).append("----h:").append(layout.orderList.getHeight()).toString());
        // Remaining scroll = list height − viewport height − scrollY. For example, 2000 − 800 −
        // 1150 = 50, which passes when mergeHeight is above 50.
        if (layout.orderList.getHeight() - layout.scrollView.getHeight() - scrollY < layout.mergeHeight && layout.mergeLayout.getVisibility() == View.VISIBLE && layout.merging) {
        	// Clearing merging lets the margin be added once per appearance of the bar;
        	// OrderItemButtonListener reads the flag to know whether the margin must be reset when
        	// the bar hides.
        	layout.merging = false;
            ((RelativeLayout.LayoutParams) layout.scrollView.getLayoutParams()).bottomMargin = AppUtils.dipToPx(layout.activity, 50F);
            layout.orderAdapter.notifyDataSetChanged();
        }
    }
}
