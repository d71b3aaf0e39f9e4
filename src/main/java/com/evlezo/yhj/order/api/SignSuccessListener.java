/*
 * Treats any successful signature-upload response as success without reading the body, then passes
 * the ApiResponse to the callback if set; message and body are left as they were.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class SignSuccessListener implements Response.Listener<String> {
    private final ApiResponse result;
    private final ResponseCallback listener;

    SignSuccessListener(ApiResponse result, ResponseCallback listener) {
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void onResponse(String response) {
        result.success = true;
        if (listener != null) {
            listener.onResponse(result);
        }
    }

}
