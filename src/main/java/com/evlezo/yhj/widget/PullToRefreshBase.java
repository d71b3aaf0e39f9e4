/*
 * Holds one scrolling child built by the subclass and watches every touch gesture that passes
 * through. When the finger lifts after moving far enough vertically while the child is at its
 * start or end, the listener is called once. The view then stays refreshing until
 * onRefreshComplete. It draws no header and scrolls nothing itself; the gesture still reaches the
 * child unchanged.
 */
package com.evlezo.yhj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A container around a scrolling view that reports a pull past its start (refresh) or past its
 * end (load more) to its listener, as far as its mode allows. onRefreshComplete ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    /**
     * Built in the constructor before any layout children arrive, so subclasses can route those
     * children into it.
     */
    private final T refreshableView;
    /**
     * Pulls from the start only unless setMode changes it; DISABLED ignores every pull.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    /**
     * True from the listener call until onRefreshComplete. While it is set, further pulls are
     * ignored, so a listener that never calls onRefreshComplete turns pulling off.
     */
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN, in this view's coordinates.
     */
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Runs inside the superclass constructor, before the subclass's field initializers, so the
        // implementation must not rely on subclass fields at creation time.
        refreshableView = createRefreshableView(context, attrs);
        // Calling super.addView bypasses any subclass override of addView, so this child is never
        // redirected into itself.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first content; a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last content; a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        // Only clears the flag; there is no indicator to hide.
        refreshing = false;
    }

    /** Watches the finger's down and up whatever the children do with the gesture, then hands it on. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // dispatchTouchEvent sees the gesture even when the child consumes it. ACTION_CANCEL is
        // not handled, so a cancelled gesture triggers nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // dy is positive when the finger moved down; e.g. down at 100 and up at 400 gives 300.
            pulled(event.getY() - downY);
        }
        return super.dispatchTouchEvent(event);
    }

    /** A drag of dy pixels ended: starts a refresh when it went past the view's start or end. */
    void pulled(float dy) {
        // The threshold is four times the touch slop; e.g. a slop of 24 px needs a drag longer
        // than 96 px.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 4;
        if (refreshing || listener == null) {
            return;
        }
        // The checks happen at release, so isReadyForPullStart sees where the child stopped after
        // scrolling with the same drag.
        if (dy > slop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
            // Set before the call, so a listener that calls onRefreshComplete at once leaves it
            // false.
            refreshing = true;
            listener.onPullDownToRefresh(this);
        } else if (-dy > slop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
            refreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }
}
