/*
 * Upload result; uploadedPath holds the response's path key.
 */
package com.evlezo.yhj.goods.api.model;

import com.evlezo.yhj.callback.ApiResponse;

public class ImageUploadResult extends ApiResponse {
  public String uploadedPath;
}
