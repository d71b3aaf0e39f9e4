/*
 * Validates the publish goods form and starts the save. It turns the grid's picture entries into
 * numbered ImageItems, then checks, in order, the pictures, goods code, name, price, stock count
 * and chosen type, stopping at the first failure with a toast. When all checks pass it builds a
 * new GoodsInfo, shows the progress dialog and calls updateGoods with submitCallback, whose reply
 * starts the picture upload.
 */
package com.evlezo.yhj.activity;

import android.view.View;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.bean.CityBean;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.GoodsRepository;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.ImageItem;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

class PublishGoodsSubmitListener implements View.OnClickListener {
    final PublishGoodsActivity activity;

    PublishGoodsSubmitListener(PublishGoodsActivity publishGoodsActivity) {
        activity = publishGoodsActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // While the shared progress dialog is showing, the tap is ignored, which blocks a second
        // submit during the request.
        if (MessageUtil.isDialogShowing()) {
            return;
        }
        ArrayList<ImageItem> imageUrls = new ArrayList<>();
        ArrayList<CityBean> cityList = activity.imageAdapter.getItems();
        if (cityList != null && cityList.size() > 0) {
            int sortOrder = 1;
            Iterator<CityBean> it = cityList.iterator();
            while (it.hasNext()) {
                CityBean cityBean = it.next();
                // Entries whose isSelected() is true are the add slot and carry no picture; the
                // rest get sortOrder 1, 2, 3 in grid order, so [A, B, add] gives A=1 and B=2.
                if (!cityBean.isSelected()) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = cityBean.getCityName();
                    imageItem.sortOrder = sortOrder;
                    int sortOrder2 = sortOrder + 1;
                    imageUrls.add(imageItem);
                    sortOrder = sortOrder2;
                }
            }
        }
        if (imageUrls.size() == 0) {
            MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_picture_null));
            return;
        }
        String code = activity.codeEdit.getText().toString().trim();
        if (code == null || "".equals(code)) {
            MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_code_null));
        } else if (!AppUtils.isDigitsLength(code, 1, 20) && !AppUtils.isPasswordValid(code, 1, 20)) {
            MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_code_fail));
        } else {
            String goodsName = activity.nameEdit.getText().toString().trim();
            if (goodsName == null || "".equals(goodsName)) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_name_null));
                return;
            }
            String price = activity.priceEdit.getText().toString().trim();
            if (price == null || "".equals(price)) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_price_null));
                return;
            }
            try {
                // The price is parsed only to reject non-numbers and values above maxPrice;
                // goodsBean keeps the trimmed text as typed.
                double priceValue = Double.parseDouble(price);
                if (priceValue > activity.maxPrice) {
                    MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_price_max_prompt));
                    return;
                }
            } catch (Exception e) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_price_type));
                return;
            }
            String num = activity.numEdit.getText().toString().trim();
            if (num == null || "".equals(num)) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_num_null));
            } else if ("0".equals(num)) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_num_null));
            } else if (activity.selectedType == null || activity.selectedType.categoryCode == null) {
                MessageUtil.showToast(activity, activity.getString(R.string.publish_goods_type_hint));
            } else {
                String desc = activity.describeEdit.getText().toString().trim();
                // A fresh GoodsInfo is built on each submit; the later callbacks fill goodsId and
                // imageUrl on this same object.
                activity.goodsBean = new GoodsInfo();
                activity.goodsBean.goodsCode = code;
                activity.goodsBean.name = goodsName;
                activity.goodsBean.stock = num;
                activity.goodsBean.price = price;
                activity.goodsBean.description = desc;
                activity.goodsBean.images = imageUrls;
                activity.goodsBean.goodsType = activity.selectedType.categoryCode;
                MessageUtil.showDialog(activity, false, false, null);
                GoodsRepository.getInstance().updateGoods(activity.goodsBean, activity.submitCallback);
            }
        }
    }
}
