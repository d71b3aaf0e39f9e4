/*
 * Touch listener that holds an OrderManagerNotPayLayout and reaches the input method service
 * through that layout's activity field.
 */
package com.evlezo.yhj.activity.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard on any touch. With no focused view, getCurrentFocus() returns null and
 * the catch absorbs the failure.
 */
class NotPayHideKeyboardTouchListener implements View.OnTouchListener {
    final OrderManagerNotPayLayout layout;

    NotPayHideKeyboardTouchListener(OrderManagerNotPayLayout layout1) {
        layout = layout1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // "input_method" is the same service name as Context.INPUT_METHOD_SERVICE, so the cast
        // holds. A null layout.activity also ends up in the catch.
        try {
            ((InputMethodManager) layout.activity.getSystemService("input_method")).hideSoftInputFromWindow(layout.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Returns false so the touch still reaches the view.
        return false;
    }
}
