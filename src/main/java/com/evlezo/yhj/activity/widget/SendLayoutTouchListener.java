/*
 * Hides the soft keyboard whenever the attached view is touched, using the window token of the
 * activity's currently focused view. If nothing has focus, that lookup throws and the exception is
 * only printed. Returning false leaves the touch unconsumed, so normal handling continues.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendLayoutTouchListener implements View.OnTouchListener {
    final OrderManagerSendLayout layout;

    SendLayoutTouchListener(OrderManagerSendLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            InputMethodManager imm = (InputMethodManager) layout.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(layout.activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
