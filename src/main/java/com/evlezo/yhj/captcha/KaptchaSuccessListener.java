/*
 * Parses a successful captcha-image response into the shared result and then reports it to the
 * callback, if one is set, whether or not parsing worked.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class KaptchaSuccessListener implements Response.Listener<String> {

  final CaptchaManager manager;
  final KaptchaResult result;
  final ResponseCallback listener;

  KaptchaSuccessListener(CaptchaManager manager, KaptchaResult result, ResponseCallback listener) {
    this.manager = manager;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public void onResponse(String response) {
    try {
      JSONObject json = new JSONObject(response);
      // Success is set only after the body parses as a JSON object; an unparsable body goes to the
      // catch, which sets the flag false and stores the generic error text.
      result.success = true;
      // Absent keys keep the empty defaults set by the result's constructor.
      if (json.has("kaptchaUrl")) {
        result.kaptchaUrl = json.getString("kaptchaUrl");
      }
      if (json.has("kaptchaId")) {
        result.kaptchaId = json.getString("kaptchaId");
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
