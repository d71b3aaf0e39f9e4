/*
 * Closes OtherPayActivity when clicked; it holds no state besides the activity reference.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OtherPayActivity activity;

    FinishClickListener(OtherPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
