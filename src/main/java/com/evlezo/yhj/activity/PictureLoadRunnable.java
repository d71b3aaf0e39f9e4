/*
 * Runnable for a background thread: it queries MediaStore for image file paths, appends one
 * SelectionBean per row to the activity's selectedList, and then sends message 1 to the activity's
 * handler so the UI can update.
 */
package com.evlezo.yhj.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.evlezo.yhj.activity.bean.SelectionBean;

/**
 * Reads the paths of the device's pictures, newest first, into the selection list, then tells the
 * handler (message 1) to show them.
 */
class PictureLoadRunnable implements Runnable {
    final PictureSelectActivity activity;

    PictureLoadRunnable(PictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // A null cursor skips the loop. The list is never cleared here, so each run appends to
            // whatever selectedList already holds.
            while (cursor != null && cursor.moveToNext()) {
                SelectionBean bean = new SelectionBean();
                bean.setLabel(cursor.getString(0));
                activity.selectedList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sent after the finally block, so message 1 arrives even when the query threw or returned
        // no rows.
        activity.handler.sendEmptyMessage(1);
    }
}
