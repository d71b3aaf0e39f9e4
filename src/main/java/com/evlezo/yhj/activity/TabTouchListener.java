/*
 * Only fixes the owner type to OrderManagerViewPagerActivity; all behaviour comes from
 * KeyboardHidingTouchListener.
 */
package com.evlezo.yhj.activity;

/**
 * Hides the keyboard when the order manager's tabs and pages is touched.
 */
class TabTouchListener extends KeyboardHidingTouchListener {
    TabTouchListener(OrderManagerViewPagerActivity activity) {
        super(activity);
    }
}
