/*
 * Closes the update prompt and opens the download url that VersionCheckCallback stored in
 * pendingPath, using the fragment's activity.
 */
package com.evlezo.yhj.activity.widget;

import android.view.View;

import com.evlezo.yhj.appinfo.AppInfoHelper;

class UpdateConfirmListener implements View.OnClickListener {
    final SettingFragment fragment;

    UpdateConfirmListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDialog.dismiss();
        AppInfoHelper.getInstance().openUrl(fragment.pendingPath, fragment.getActivity());
    }
}
