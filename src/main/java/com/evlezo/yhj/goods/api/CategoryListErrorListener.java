/*
 * Handles a failed category-list request: it marks the shared result unsuccessful, stores the
 * network error's message and passes it to the callback if there is one. The categories list is
 * not set, and the repository's goodsTypes stay as they were.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.CategoryListResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class CategoryListErrorListener implements Response.ErrorListener {

  final GoodsRepository owner;
  final CategoryListResult result;
  final ResponseCallback listener;

  CategoryListErrorListener(GoodsRepository owner, CategoryListResult result, ResponseCallback listener) {
    this.owner = owner;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    result.success = false;
    result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
    if (listener != null) {
      listener.onResponse(result);
    }
  }
}
