/*
 * Reports a failed image upload: the shared result is marked unsuccessful, given the network
 * error's message and sent to the callback stored on the owning task, if there is one.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ImageUploadErrorListener implements Response.ErrorListener {

  final ImageUploadTask owner;
  final ImageUploadResult result;

  ImageUploadErrorListener(ImageUploadTask owner, ImageUploadResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    result.success = false;
    result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
    // The callback is read from the task, so both upload listeners report to the same place.
    if (owner.listener != null) {
      owner.listener.onResponse(result);
    }
  }
}
