/*
 * Result of the captcha-id call, adding the returned id to the common fields.
 */
package com.evlezo.yhj.captcha;

import com.evlezo.yhj.callback.ApiResponse;

public class KaptchaIdResult extends ApiResponse {
  public String kaptchaId;
}
