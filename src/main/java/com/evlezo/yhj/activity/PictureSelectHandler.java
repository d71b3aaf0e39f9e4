/*
 * Receives the load-finished message for PictureSelectActivity: message code 1 closes the progress
 * dialog and builds and attaches the grid adapter from the loaded list, and other codes are
 * ignored.
 */
package com.evlezo.yhj.activity;

import android.os.Handler;
import android.os.Message;

import com.evlezo.yhj.activity.adapter.PictureSelectAdapter;

class PictureSelectHandler extends Handler {
    final PictureSelectActivity activity;

    PictureSelectHandler(PictureSelectActivity pictureSelectActivity) {
        activity = pictureSelectActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // The adapter receives total - remaining as a count; for example, total 9 and
            // remaining 6 pass 3.
            case 1:
                //取消进度条
                activity.progressDialog.dismiss();
                //设置适配器
                activity.adapter = new PictureSelectAdapter(activity, activity.selectedList, activity.gridView, activity.itemSize, activity.total - activity.remaining, activity.itemClickListener);
                activity.gridView.setAdapter(activity.adapter);
                return;
            default:
                return;
        }
    }
}
