/*
 * Checks picture selection against a fake picture store. A content provider registered under the
 * MediaStore authority answers every query with two image paths. PictureSelectActivity is launched
 * with "count" 0 and "total" 1, and the test waits for its grid to fill. It then clicks one cell
 * and the title-bar confirm, and reads the outcome from ItemHolder's shared item list.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.ItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The album lists the phone's pictures; the one checked is handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectTest {

    /** The phone's picture store, with two pictures. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The query arguments are ignored and only the DATA column is filled, so every query
            // the activity makes gets the same two rows in this order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // b.jpg comes first, so if the adapter keeps cursor order, grid position 1 is a.jpg,
            // which the final assertion expects. A test that always took the first row would
            // therefore fail.
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void checkedPictureIsHandedBack() throws Exception {
        // Registered before the launch so the activity's first query already reaches this
        // provider.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        Activity album = AppDriver.launch(new Intent(AppDriver.app(), PictureSelectActivity.class)
                .putExtra("count", 0).putExtra("total", 1));
        GridView grid = (GridView) album.findViewById(R.id.picture_select_gridview);
        // The grid is filled after the launch returns, so this polls for up to 10000 ms; a count
        // of 2 means both provider rows arrived.
        assertTrue(AppDriver.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000));

        // getView is given no recycled view, so it builds a fresh cell for position 1, and
        // clicking it checks that picture.
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.performClick();
        // The title-bar confirm hands the checked picture over; without it ItemHolder would not
        // hold the one item asserted below.
        album.findViewById(R.id.title_right_text_layout).performClick();
        assertEquals(1, ItemHolder.getItems().size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", ItemHolder.getItems().get(0).getLabel());
    }
}
