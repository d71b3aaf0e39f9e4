/*
 * Reports a failed captcha-id request by marking the shared result unsuccessful, filling in the
 * error's message and passing it on.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class KaptchaIdErrorListener implements Response.ErrorListener {

  final CaptchaManager manager;
  final ResponseCallback listener;
  final KaptchaIdResult result;

  KaptchaIdErrorListener(CaptchaManager manager, ResponseCallback listener, KaptchaIdResult result) {
    this.manager = manager;
    this.listener = listener;
    this.result = result;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // Without a callback nothing is written to the result at all, not even the failure flag.
    if (listener != null) {
      result.success = false;
      result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
      listener.onResponse(result);
    }
  }
}
