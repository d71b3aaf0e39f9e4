/*
 * Starts two captcha calls through the application's shared request queue: one fetches a captcha
 * image and its id, the other sends the typed captcha with a phone number to get an id back. Each
 * call builds a fresh result object that both its success and its error listener hold. Whichever
 * listener runs fills that object and passes it to the caller's callback.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

public class CaptchaManager {

  private static CaptchaManager instance;

  private CaptchaManager() {
  }

  public static CaptchaManager getInstance() {
    if (instance == null) {
      synchronized ("lock") {
        if (instance == null) {
          instance = new CaptchaManager();
        }
      }
    }
    return instance;
  }

  public void requestKaptcha(ResponseCallback listener) {
    final KaptchaResult result = new KaptchaResult();
    BaseRequest request = new KaptchaRequest(this,
        0,
        ApiUrls.getImageGenerationUrl(),
        new KaptchaSuccessListener(this, result, listener),
        new KaptchaErrorListener(this, result, listener));
    request.setShouldCache(false);
    ApplicationController.getInstance().addToRequestQueue(request);
  }

  public void fetchKaptchaId(String kaptcha, String phone, ResponseCallback listener) {
    KaptchaIdResult result = new KaptchaIdResult();
    // The phone fills the template's first placeholder and the typed captcha the second, so the
    // argument order here must match the template.
    String url = String.format(ApiUrls.getSmsCaptchaUrl(), phone, kaptcha);
    BaseRequest request = new KaptchaIdRequest(this,
        0,
        url,
        new KaptchaIdSuccessListener(this, listener, result),
        new KaptchaIdErrorListener(this, listener, result));
    request.setShouldCache(false);
    ApplicationController.getInstance().addToRequestQueue(request);
  }
}
