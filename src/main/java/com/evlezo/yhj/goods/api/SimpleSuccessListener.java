/*
 * Generic success handler for goods calls that need nothing from the body: the response text is
 * ignored, and the result is marked successful and passed to the callback if one is given.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class SimpleSuccessListener implements Response.Listener<String> {

  final GoodsRepository owner;
  final ApiResponse result;
  final ResponseCallback listener;

  SimpleSuccessListener(GoodsRepository owner, ApiResponse result, ResponseCallback listener) {
    this.owner = owner;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    try {
      // Any response, even an empty body, counts as success.
      result.success = true;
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
