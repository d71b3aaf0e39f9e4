/*
 * Connects the pull gestures of OrderManagerSendLayout's scroll view to loading: pulling down
 * calls refresh and pulling up calls loadNextPage. Exceptions from either are printed and
 * swallowed so a failed load does not crash the gesture callback.
 */
package com.evlezo.yhj.activity.widget;

import android.widget.ScrollView;

import com.evlezo.yhj.widget.PullToRefreshBase;

class SendLayoutRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final OrderManagerSendLayout layout;

    SendLayoutRefreshListener(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        try {
            layout.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        try {
            layout.loadNextPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
