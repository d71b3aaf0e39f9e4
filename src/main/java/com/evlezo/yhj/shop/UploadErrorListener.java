/*
 * Marks a failed image upload: success false, a message built from the error, and the result
 * passed to the callback when one was given.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class UploadErrorListener implements Response.ErrorListener {

    final ShopManager manager;

    /**
     * The same ImageUploadResult that UploadPathListener fills, since ShopManager builds one per
     * upload call for both listeners; uploadedPath is not set here.
     */
    final ImageUploadResult result;

    final ResponseCallback callback;

    UploadErrorListener(final ShopManager manager, final ImageUploadResult result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        result.success = false;
        result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
