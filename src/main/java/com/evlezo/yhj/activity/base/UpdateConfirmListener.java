/*
 * Dismisses the update dialog, then opens the activity's updateUrl as read at click time, so the
 * latest URL from message 1539 is used.
 */
package com.evlezo.yhj.activity.base;

import android.view.View;

import com.evlezo.yhj.appinfo.AppInfoHelper;

class UpdateConfirmListener implements View.OnClickListener
{
    final BaseActivity activity;

    UpdateConfirmListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.updateDialog.dismiss();
        AppInfoHelper.getInstance().openUrl(activity.updateUrl, activity);
    }
}
