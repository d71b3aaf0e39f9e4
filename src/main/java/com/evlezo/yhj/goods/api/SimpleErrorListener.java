/*
 * Generic error handler for goods calls whose result carries no extra data: it sets success false,
 * stores the network error's message and passes the result to the callback if one is given.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class SimpleErrorListener implements Response.ErrorListener {

  final GoodsRepository owner;
  /**
   * Typed as ApiResponse, so this one listener can fill any result subclass.
   */
  final ApiResponse result;
  final ResponseCallback listener;

  SimpleErrorListener(GoodsRepository owner, ApiResponse result, ResponseCallback listener) {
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
