/*
 * Toggles a picture's checked state when its grid cell is tapped, keeping the activity's picked
 * count within remaining and redrawing the cell border and title.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.adapter.PictureSelectAdapter;

class PictureItemClickListener implements View.OnClickListener {
    final PictureSelectActivity activity;

    PictureItemClickListener(PictureSelectActivity pictureSelectActivity) {
        activity = pictureSelectActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PictureSelectAdapter.PictureHolder holder = (PictureSelectAdapter.PictureHolder) v.getTag();
        // The image view carries the item position as an Integer tag, and that position indexes
        // selectedList.
        int tag = ((Integer) holder.image.getTag()).intValue();
        SelectionBean sel = activity.selectedList.get(tag);
        if (sel == null) {
            return;
        }
        boolean isChecked = sel.isChecked();
        if (isChecked) {
            activity.picked--;
            sel.setChecked(!isChecked);
            holder.layout.setBackgroundResource(R.drawable.white_border_gray_bg);
        } else if (activity.picked < activity.remaining) {
            activity.picked++;
            sel.setChecked(!isChecked);
            holder.layout.setBackgroundResource(R.drawable.red_black_border_bg);
        }
        activity.updateTitle();
    }
}
