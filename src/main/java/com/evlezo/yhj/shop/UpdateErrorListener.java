/*
 * Marks a failed shop update: success false, a message built from the error, and the result passed
 * to the callback when one was given.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class UpdateErrorListener implements Response.ErrorListener {

    final ShopManager manager;

    /**
     * The same ApiResponse that ShopUpdateListener fills, since ShopManager builds one per update
     * call for both listeners.
     */
    final ApiResponse result;

    final ResponseCallback callback;

    UpdateErrorListener(final ShopManager manager, final ApiResponse result, final ResponseCallback callback) {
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
