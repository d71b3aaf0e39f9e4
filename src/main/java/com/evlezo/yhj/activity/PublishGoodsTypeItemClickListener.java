package com.evlezo.yhj.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishGoodsTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsTypeItemClickListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.baseDialog.dismiss();
        // The position indexes goodsTypes; the chosen entry supplies categoryCode when the form
        // is submitted.
        activity.selectedType = activity.goodsTypes.get(position);
        activity.typeView.setText(activity.selectedType.categoryName);
    }
}
