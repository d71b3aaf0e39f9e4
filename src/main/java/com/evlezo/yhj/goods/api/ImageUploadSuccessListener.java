/*
 * Reads the uploaded image's path from a successful upload response and reports the shared result
 * to the task's callback, if one is set.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class ImageUploadSuccessListener implements Response.Listener<String> {

  final ImageUploadTask owner;
  final ImageUploadResult result;

  ImageUploadSuccessListener(ImageUploadTask owner, ImageUploadResult result) {
    this.owner = owner;
    this.result = result;
  }

  @Override
  public void onResponse(String response) {
    try {
      // Success is set before parsing and reset to false with the generic error text if the body
      // is not a JSON object; a missing path key leaves uploadedPath null but still counts as
      // success.
      result.success = true;
      JSONObject json = new JSONObject(response);
      if (json.has("path")) {
        result.uploadedPath = json.getString("path");
      }
    } catch (Exception e) {
      e.printStackTrace();
      result.success = false;
      result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
    }
    if (owner.listener != null) {
      owner.listener.onResponse(result);
    }
  }
}
