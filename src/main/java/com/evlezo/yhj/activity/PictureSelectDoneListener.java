/*
 * Finishes picture selection: collects every checked SelectionBean, refuses an empty choice with a
 * toast, and otherwise stores the list in ItemHolder before closing with RESULT_OK.
 */
package com.evlezo.yhj.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.activity.dialog.MessageUtil;

import java.util.ArrayList;

class PictureSelectDoneListener implements View.OnClickListener {
    final PictureSelectActivity activity;

    PictureSelectDoneListener(PictureSelectActivity pictureSelectActivity) {
        activity = pictureSelectActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // With a null selectedList the tap does nothing and shows no toast.
        if (activity.selectedList != null) {
            ArrayList<SelectionBean> items = new ArrayList<>();
            for (SelectionBean si : activity.selectedList) {
                // The returned list follows selectedList order, not the order in which pictures
                // were tapped.
                if (si.isChecked()) {
                    items.add(si);
                }
            }
            // The toast asks for at least one picture, and the activity stays open.
            if (items.size() == 0) {
                MessageUtil.showToast(activity, "请选择一张图片");
            } else {
                //确定，返回上一级
                ItemHolder.setItems(items);
                Intent intent = new Intent();
                // The intent carries no extras, so the picks travel only through
                // ItemHolder.
                activity.setResult(Activity.RESULT_OK, intent);
                //关闭当前activity
                activity.finish();
            }
        }
    }
}
