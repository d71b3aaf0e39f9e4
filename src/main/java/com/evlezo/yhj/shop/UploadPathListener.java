/*
 * Reads the "path" string from a successful upload reply into the result and passes the result to
 * the callback.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.goods.api.model.ImageUploadResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class UploadPathListener implements Response.Listener<String> {

    final ShopManager manager;

    final ImageUploadResult result;

    final ResponseCallback callback;

    UploadPathListener(final ShopManager manager, final ImageUploadResult result, final ResponseCallback callback) {
        this.manager = manager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Set first; a reply that is not a JSON object or has no "path" key throws, so success
            // becomes false and uploadedPath keeps its earlier value.
            result.success = true;
            JSONObject array = new JSONObject(response);
            result.uploadedPath = array.getString("path");

        } catch (Exception e) {
            e.printStackTrace();
            result.success = false;
        }
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
