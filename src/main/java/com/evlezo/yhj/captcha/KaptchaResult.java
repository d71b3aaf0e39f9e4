/*
 * Result of the captcha-image call; both fields start empty rather than null.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.callback.ApiResponse;

public class KaptchaResult extends ApiResponse {
  public String kaptchaUrl;
  public String kaptchaId;

  public KaptchaResult() {
    this.kaptchaUrl = "";
    this.kaptchaId = "";
  }
}
