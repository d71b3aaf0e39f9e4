/*
 * Leaves the payment screen: it calls BaseActivity.ExitToActivityBefore with MainActivity, then
 * finishes the PayGatheringActivity it belongs to.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.base.BaseActivity;

class ExitToMainClickListener implements View.OnClickListener {
    final PayGatheringActivity activity;

    ExitToMainClickListener(PayGatheringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        BaseActivity.ExitToActivityBefore(MainActivity.class);
        this.activity.finish();
    }
}
