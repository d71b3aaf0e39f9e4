/*
 * Dismisses the update dialog on the activity that built it, without opening the download URL.
 */
package com.evlezo.yhj.activity.base;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener
{
    final BaseActivity activity;

    UpdateCancelListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.updateDialog.dismiss();
    }
}
