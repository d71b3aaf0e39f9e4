/*
 * Carries the captcha-image call; beyond the base request it only supplies the captcha header set
 * for version "1.0", and it keeps its manager without reading it.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class KaptchaRequest extends BaseRequest {

  final CaptchaManager manager;

  KaptchaRequest(CaptchaManager manager, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.manager = manager;
  }

  @Override
  public Map<String, String> getHeaders() {
    return ApiUrls.getKaptchaHeaders("1.0");
  }
}
