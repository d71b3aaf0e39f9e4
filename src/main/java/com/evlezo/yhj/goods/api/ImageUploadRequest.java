/*
 * Carries an image upload: the compressed images are returned as multipart data, and the headers
 * are the mall set for version "1.0" without a content type, plus the token.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;

import java.util.ArrayList;
import java.util.Map;

class ImageUploadRequest extends com.evlezo.yhj.volley.toolbox.BaseRequest {

  final ImageUploadTask owner;
  final ArrayList images;

  ImageUploadRequest(ImageUploadTask owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, ArrayList images) {
    super(method, url, listener, errorListener);
    this.owner = owner;
    this.images = images;
  }

  @Override
  public Map<String, String> getHeaders() {
    return ApiUrls.addTokenHeader(ApiUrls.getMallHeadersNoContentType("1.0"));
  }

  @Override
  public ArrayList<byte[]> getMultipartData() {
    // Returns the same list the task passed in, not a copy.
    return this.images;
  }
}
