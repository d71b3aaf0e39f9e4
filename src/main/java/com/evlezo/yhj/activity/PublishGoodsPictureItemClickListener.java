/*
 * Opens the photo choice dialog when the add slot of the picture grid is tapped (the entry whose
 * isSelected() is true); taps on ordinary pictures are ignored.
 */
package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evlezo.yhj.activity.bean.CityBean;

import java.util.ArrayList;

class PublishGoodsPictureItemClickListener implements AdapterView.OnItemClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsPictureItemClickListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CityBean item = (CityBean) view.getTag();
        ArrayList<CityBean> cityList = activity.imageAdapter.getItems();
        if (item.isSelected()) {
            // The dialog is created once and reused on later taps.
            if (activity.photoChoiceDialog == null) {
                activity.photoChoiceDialog = activity.new PhotoChoiceDialog(activity);
            }
            // The count leaves out the add slot: three pictures plus the slot give size 4, so 3 is
            // passed.
            activity.photoChoiceDialog.setSelected(cityList.size() - 1);
            if (!activity.photoChoiceDialog.isShowing()) {
                activity.photoChoiceDialog.show();
            }
        }
    }
}
