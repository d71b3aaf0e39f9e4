/*
 * Base touch listener that several screens share: each touch asks the input method service to hide
 * the soft keyboard for the window of the activity's focused view.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard on a touch; the touch still reaches the view.
 */
class KeyboardHidingTouchListener implements View.OnTouchListener {
    final Activity activity;

    KeyboardHidingTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when nothing has focus; the NullPointerException that
            // follows is caught below and only logged.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
