/*
 * Turns a successful captcha-id response into the shared result and hands it to the callback.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class KaptchaIdSuccessListener implements Response.Listener<String> {

  final CaptchaManager manager;
  final ResponseCallback listener;
  final KaptchaIdResult result;

  KaptchaIdSuccessListener(CaptchaManager manager, ResponseCallback listener, KaptchaIdResult result) {
    this.manager = manager;
    this.listener = listener;
    this.result = result;
  }

  @Override
  public void onResponse(String response) {
    try {
      // With no callback the body is never parsed, so a malformed response goes unnoticed.
      if (listener != null) {
        // Success is set before parsing; a body that is not a JSON object throws, and the catch
        // resets the flag to false with the generic error text.
        result.success = true;
        JSONObject json = new JSONObject(response);
        // A missing kaptchaId key still counts as success and leaves the id null.
        if (json.has("kaptchaId")) {
          result.kaptchaId = json.getString("kaptchaId");
        }
        listener.onResponse(result);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (listener != null) {
        result.success = false;
        result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        listener.onResponse(result);
      }
    }
  }
}
