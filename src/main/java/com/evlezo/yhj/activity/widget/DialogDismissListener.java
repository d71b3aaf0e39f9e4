/*
 * Cancel handler for the settings clear-cache dialog: it only dismisses the fragment's
 * clearCacheDialog and leaves every cache untouched.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SettingFragment owner;

    DialogDismissListener(SettingFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.clearCacheDialog.dismiss();
    }
}
