/*
 * Removes a picture from the publish grid when its delete control is tapped, unless the activity
 * is busy, and restores the add slot once the grid has room again.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.activity.bean.CityBean;

import java.util.ArrayList;

class PublishGoodsPictureRemoveListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsPictureRemoveListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!activity.isBusy) {
            CityBean item = (CityBean) v.getTag();
            ArrayList<CityBean> cityList = activity.imageAdapter.getItems();
            if (!item.isSelected()) {
                cityList.remove(item);
                // Example: a full grid has no add slot, so after one removal the last entry is a
                // picture and addButtonItem is appended.
                if (!cityList.get(cityList.size() - 1).isSelected()) {
                    cityList.add(activity.addButtonItem);
                    activity.dragGridView.setContainAddBtn(true);
                }
                activity.imageAdapter.notifyDataSetChanged();
            }
        }
    }
}
