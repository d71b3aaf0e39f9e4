/*
 * Reports a failed captcha-image request: it puts the network error's message into the shared
 * result and hands that result to the callback, if one was given.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class KaptchaErrorListener implements Response.ErrorListener {

  final CaptchaManager manager;
  final KaptchaResult result;
  final ResponseCallback listener;

  KaptchaErrorListener(CaptchaManager manager, KaptchaResult result, ResponseCallback listener) {
    this.manager = manager;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // The success flag is not touched here, so it keeps whatever value the result already had.
    result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
    if (listener != null) {
      listener.onResponse(result);
    }
  }
}
