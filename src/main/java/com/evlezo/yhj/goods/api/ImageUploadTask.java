/*
 * Compresses the selected images and uploads them together in one multipart request. run()
 * compresses each ImageItem's file to the given bounds and a size limit, then queues a single
 * upload request. That request's success and error listeners share one result object and report
 * through this task's callback. If no image could be compressed, the task reports the generic
 * error itself and sends nothing.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.image.BitmapUtil;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.goods.api.model.ImageItem;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.callback.ResponseCallback;

import java.util.ArrayList;

class ImageUploadTask implements Runnable {

  final GoodsRepository owner;
  final String query;
  final ArrayList images;
  final int maxWidth;
  final int maxHeight;
  final ResponseCallback listener;

  ImageUploadTask(GoodsRepository owner, String query, ArrayList images, int maxWidth, int maxHeight, ResponseCallback listener) {
    this.owner = owner;
    this.query = query;
    this.images = images;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    this.listener = listener;
  }

  @Override
  public void run() {
    ImageUploadResult result = new ImageUploadResult();
    // The URL template is filled with the query string and the fixed number 1.
    String url = String.format(ApiUrls.getMallGoodsUploadUrl(), query, 1);
    ArrayList<byte[]> compressed = new ArrayList<>();
    // A failure on any image stops the loop and discards the images compressed before it.
    try {
      if (images != null && images.size() > 0) {
        for (int i = 0; i < images.size(); i++) {
          // Every element must be an ImageItem; anything else throws ClassCastException, which the
          // catch below handles like a compression failure.
          String path = ((ImageItem) images.get(i)).imagePath;
          // The limit works out to 200 * 1024 = 204,800 bytes for each image.
          byte[] data = BitmapUtil.compressToLimit(path, maxWidth, maxHeight, 200 * 1024);
          compressed.add(data);
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      compressed.clear();
    }
    // If nothing was compressed, because there were no images or one of them failed, the task
    // ends with the generic error and sends no request.
    if (compressed.size() == 0) {
      result.success = false;
      result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
      listener.onResponse(result);
      return;
    }
    com.evlezo.yhj.volley.toolbox.BaseRequest request = new ImageUploadRequest(this,
        8, url,
        new ImageUploadSuccessListener(this, result),
        new ImageUploadErrorListener(this, result),
        compressed);
    // A retry policy built with 50000 replaces the request's default one for this upload.
    request.setRetryPolicy(new com.evlezo.yhj.volley.DefaultRetryPolicy(50000));
    request.setShouldCache(false);
    ApplicationController.getInstance().addToRequestQueue(request);
  }
}
