/*
 * Finishes PictureSelectActivity when its back control is clicked; no result is set here.
 */
package com.evlezo.yhj.activity;

import android.view.View;

class PictureSelectBackClickListener implements View.OnClickListener {
    final PictureSelectActivity activity;

    PictureSelectBackClickListener(PictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
