/*
 * Supplies the ScrollView that the base class watches and reports every vertical scroll offset to
 * one listener. The start counts as reached when scrollY is 0, and the end when the visible bottom
 * reaches the child's height. Children inflated from XML are moved into the ScrollView through
 * addView.
 */
package com.evlezo.yhj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView that can be pulled: the children given in a layout go into the ScrollView, and an
 * OnScrollListener hears each scroll position.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }

    private OnScrollListener scrollListener;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // onScrollChanged fires on every scroll step, and t is the new scrollY; the listener field
        // is read at that moment, so it can be set at any time.
        return new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (scrollListener != null) {
                    scrollListener.onScrolled(t);
                }
            }
        };
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The ScrollView itself, or anything added before it exists, goes into this layout. Every
        // other child goes inside the ScrollView, whose one-child limit then applies, so a layout
        // may declare only one child. The other addView overloads all end here.
        if (getRefreshableView() == null || child == getRefreshableView()) {
            super.addView(child, index, params);
        } else {
            // The index is dropped because the ScrollView holds a single child.
            getRefreshableView().addView(child, params);
        }
    }

    public void setOnOverScroll(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = getRefreshableView().getChildAt(0);
        // E.g. scrollY 600 plus a height of 400 reaches a 1000 px child, so the end is shown. With
        // no child there is nothing to scroll, and a pull from the end is allowed.
        return child == null || getRefreshableView().getScrollY() + getRefreshableView().getHeight() >= child.getHeight();
    }
}
