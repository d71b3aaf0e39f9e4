/*
 * Back button of the publish success screen, which simply finishes that activity.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PublishSucceedBackListener implements View.OnClickListener {
    final PublishSucceeActivity activity;

    PublishSucceedBackListener(PublishSucceeActivity publishSucceeActivity) {
        activity = publishSucceeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.finish();
    }
}
