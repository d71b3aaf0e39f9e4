/*
 * Turns the JSON body of a goods detail reply into a GoodsInfo and stores it in the shared
 * GoodsDetailResult before calling back. Each field is copied only when its key is present, so
 * absent keys leave those GoodsInfo fields at their defaults. Any exception, such as a body that
 * is not a JSON object or a goodsAmount that is not a number, ends the parse. It then switches
 * success to false, sets the generic error string and leaves result.detail unset. The callback
 * runs after the try block in both cases.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.GoodsDetailResult;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.ImageItem;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class GoodsDetailSuccessListener implements Response.Listener<String> {
    final GoodsRepository owner;
    final GoodsDetailResult result;
    final ResponseCallback callback;

    GoodsDetailSuccessListener(GoodsRepository owner, GoodsDetailResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // 获取信息
            result.success = true;
            GoodsInfo detail = new GoodsInfo();

            JSONObject obResponse = new JSONObject(response);
            if (obResponse.has("id")) {
                detail.goodsId = obResponse.getString("id");
            }
            if (obResponse.has("goodsName")) {
                detail.name = obResponse.getString("goodsName");
            }
            if (obResponse.has("goodsAmount")) {
                // The amount is read as a number and stored as the formatted string from
                // AppUtils.formatMoney, so price never holds the raw value.
                detail.price = AppUtils.formatMoney(obResponse.getDouble("goodsAmount"));
            }
            if (obResponse.has("inventoryCount")) {
                detail.stock = obResponse.getString("inventoryCount");
            }
            if (obResponse.has("goodsDescribe")) {
                detail.description = obResponse.getString("goodsDescribe");
            }
            if (obResponse.has("goodsCode")) {
                detail.goodsCode = obResponse.getString("goodsCode");
            }
            if (obResponse.has("sellCount")) {
                detail.sellCount = obResponse.getString("sellCount");
            }
            if (obResponse.has("goodsType")) {
                detail.goodsType = obResponse.getString("goodsType");
            }
            if (obResponse.has("shopId")) {
                detail.shopId = obResponse.getString("shopId");
            }
            if (obResponse.has("agency")) {
                detail.agency = obResponse.getString("agency");
            }
            if (obResponse.has("status")) {
                detail.status = obResponse.getString("status");
            }
            if (obResponse.has("createTime")) {
                detail.createTime = obResponse.getString("createTime");
            }
            if (obResponse.has("lastUpdateTime")) {
                detail.lastUpdateTime = obResponse.getString("lastUpdateTime");
            }

            // A missing or empty goodsPictures array leaves detail.images unassigned rather than
            // set to an empty list, so readers must allow for that.
            if (obResponse.has("goodsPictures")) {
                JSONArray picArray = obResponse.getJSONArray("goodsPictures");
                if (picArray != null && picArray.length() > 0) {
                    ArrayList<ImageItem> picList = new ArrayList<ImageItem>();
                    for (int j = 0; j < picArray.length(); j++) {
                        // An element that is not a JSON object makes getJSONObject throw, which
                        // fails the whole reply, not just that picture.
                        JSONObject pic = picArray.getJSONObject(j);
                        if (pic != null) {
                            ImageItem item = new ImageItem();
                            // Each picture entry's goodsId goes to imageId and its address to
                            // imagePath; either may stay unset if the entry lacks the key.
                            if (pic.has("goodsId")) {
                                item.imageId = pic.getString("goodsId");
                            }
                            if (pic.has("address")) {
                                item.imagePath = pic.getString("address");
                            }

                            picList.add(item);
                        }
                    }

                    detail.images = picList;
                }
            }

            // The detail is attached only after the whole body is read, so a failure partway
            // leaves result.detail unset even though some fields were parsed.
            result.detail = detail;

        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        // A null callback means the parsed detail is discarded.
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
