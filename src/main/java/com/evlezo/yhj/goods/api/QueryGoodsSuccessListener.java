/*
 * Parses a paged goods query reply into the shared PagedGoodsResult. The total count and page
 * number come from the top-level results and page keys, and each object in the rows array becomes
 * a GoodsInfo in result.goodsList. Keys are optional at both levels, and missing ones leave the
 * matching fields untouched. If parsing throws at any point, success becomes false with the
 * generic error string, but values already written, such as totalCount, stay in the result. The
 * callback then receives the result however the parse ended.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.goods.api.model.PagedGoodsResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class QueryGoodsSuccessListener implements Response.Listener<String> {
    final GoodsRepository owner;
    final PagedGoodsResult result;
    final ResponseCallback callback;

    QueryGoodsSuccessListener(GoodsRepository owner, PagedGoodsResult result, ResponseCallback callback) {
        this.owner = owner;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // 获取信息
            result.success = true;

            JSONObject obResponse = new JSONObject(response);
            // 总件数
            if (obResponse.has("results")) {
                // A results value that cannot be read as an int makes getInt throw, sending the
                // whole reply to the failure path.
                result.totalCount = obResponse.getInt("results");
            }

            // 页码
            if (obResponse.has("page")) {
                result.pageNumber = obResponse.getInt("page");
            }


            if (obResponse.has("rows")) {
                JSONArray goodsArray = obResponse.getJSONArray("rows");
                // An empty rows array, like a missing one, leaves result.goodsList unassigned, so
                // callers must treat that as no items.
                if (goodsArray != null && goodsArray.length() > 0) {
                    ArrayList<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
                    for (int i = 0; i < goodsArray.length(); i++) {
                        // A row that is not a JSON object makes getJSONObject throw and fails the
                        // whole page.
                        JSONObject goods = goodsArray.getJSONObject(i);
                        // Null rows are skipped, so goodsList can hold fewer items than the rows
                        // returned.
                        if (goods != null) {
                            GoodsInfo goodsItem = new GoodsInfo();

                            if (goods.has("id")) {
                                goodsItem.goodsId = goods.getString("id");
                            }

                            if (goods.has("goodsName")) {
                                goodsItem.name = goods.getString("goodsName");
                            }

                            if (goods.has("goodsAmount")) {
                                // Stored as the formatted string from AppUtils.formatMoney,
                                // matching how the detail reply fills price.
                                goodsItem.price = AppUtils.formatMoney(goods.getDouble("goodsAmount"));
                            }

                            if (goods.has("inventoryCount")) {
                                goodsItem.stock = goods.getString("inventoryCount");
                            }

                            if (goods.has("sellCount")) {
                                goodsItem.sellCount = goods.getString("sellCount");
                            }

                            if (goods.has("createDateTime")) {
                                // List rows use the createDateTime key, while the detail reply
                                // uses createTime; both end up in createTime.
                                goodsItem.createTime = goods.getString("createDateTime");
                            }

                            if (goods.has("lastUpdateTime")) {
                                goodsItem.lastUpdateTime = goods.getString("lastUpdateTime");
                            }

                            if (goods.has("pictureId")) {
                                // Each list row carries a single picture as pictureId plus
                                // address, stored in imageUrl. The detail reply fills an images
                                // list instead.
                                goodsItem.pictureId = goods.getString("pictureId");
                            }

                            if (goods.has("address")) {
                                goodsItem.imageUrl = goods.getString("address");
                            }

                            if (goods.has("orderNum")) {
                                goodsItem.orderNum = goods.getString("orderNum");
                            }

                            if (goods.has("status")) {
                                goodsItem.status = goods.getString("status");
                            }

                            if (goods.has("shopId")) {
                                goodsItem.shopId = goods.getString("shopId");
                            }

                            if (goods.has("agency")) {
                                goodsItem.agency = goods.getString("agency");
                            }

                            goodsList.add(goodsItem);
                        }
                    }

                    // The list is attached only after every row is read, so an exception mid-array
                    // leaves goodsList unset while totalCount and pageNumber may already be
                    // filled.
                    result.goodsList = goodsList;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
