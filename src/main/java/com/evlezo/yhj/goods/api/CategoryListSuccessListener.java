/*
 * Parses a successful category-list response, a JSON array of objects, into CategoryItem rows. The
 * rows go into the shared result and, when there is at least one, into the repository's
 * goodsTypes. The callback is then told whether or not parsing worked.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.CategoryItem;
import com.evlezo.yhj.goods.api.model.CategoryListResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CategoryListSuccessListener implements Response.Listener<String> {

  final GoodsRepository owner;
  final CategoryListResult result;
  final ResponseCallback listener;

  CategoryListSuccessListener(GoodsRepository owner, CategoryListResult result, ResponseCallback listener) {
    this.owner = owner;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    try {
      // Success is set first and reset only if a later step throws, for example when the body is
      // not a JSON array or an element is not an object. In that case categories stays unset.
      result.success = true;
      ArrayList<CategoryItem> list = new ArrayList<>();
      JSONArray json = new JSONArray(response);
      if (json != null && json.length() > 0) {
        for (int i = 0; i < json.length(); i++) {
          CategoryItem item = new CategoryItem();
          JSONObject row = json.getJSONObject(i);
          // A missing key leaves the matching field null, but the row is still added.
          if (row.has("id")) {
            item.categoryId = row.getString("id");
          }
          if (row.has("code")) {
            item.categoryCode = row.getString("code");
          }
          if (row.has("name")) {
            item.categoryName = row.getString("name");
          }
          list.add(item);
        }
      }
      result.categories = list;
      // An empty array gives the result an empty list but keeps the repository's previous
      // goodsTypes.
      if (list.size() > 0) {
        owner.goodsTypes = list;
      }
    } catch (Exception e) {
      e.printStackTrace();
      result.success = false;
      result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
    }
    if (listener != null) {
      listener.onResponse(result);
    }
  }
}
