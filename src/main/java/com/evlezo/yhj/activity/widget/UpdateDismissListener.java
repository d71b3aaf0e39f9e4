/*
 * Closes the fragment's update prompt without opening the download url; pendingPath is left as it
 * was.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

class UpdateDismissListener implements View.OnClickListener {
    final SettingFragment fragment;

    UpdateDismissListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.confirmDialog.dismiss();
    }
}
