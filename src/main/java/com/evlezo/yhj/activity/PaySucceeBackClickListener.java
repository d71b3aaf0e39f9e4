/*
 * Returns from the pay-success screen: it calls BaseActivity.ExitToActivityBefore with
 * MainActivity, then finishes this activity, the same steps ExitToMainClickListener takes for the
 * payment screen.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.base.BaseActivity;

class PaySucceeBackClickListener implements View.OnClickListener {
    final PaySucceeActivity activity;

    PaySucceeBackClickListener(PaySucceeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.ExitToActivityBefore(MainActivity.class);
        this.activity.finish();
    }
}
