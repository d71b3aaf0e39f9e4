/*
 * Posts a signature for an order. The headers are the version "1.0" mall headers plus the token,
 * and the form parameters come from a ReceiverInfo plus optional raw image bytes.
 */
package com.evlezo.yhj.order.api;

import android.util.Base64;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class SignUploadRequest extends BaseRequest {
    private final ReceiverInfo params;
    private final byte[] signature;

    SignUploadRequest(int method, String url, Response.Listener<String> listener,
                      Response.ErrorListener errorListener, ReceiverInfo params, byte[] signature) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.signature = signature;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ApiUrls.getMallHeaders("1.0");

        return ApiUrls.addTokenHeader(headers);
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", this.params.orderId);
        // The serial number is taken from params.city, and a null value is sent as an empty string
        // rather than dropped.
        params.put("implementSerialNumber", this.params.city == null ? "" : this.params.city);
        if (signature != null) {
            // Base64.DEFAULT breaks the encoded text into lines; fileType is added only together
            // with the file, so a null signature sends just the two order fields.
            params.put("signFile", Base64.encodeToString(signature, Base64.DEFAULT));
            params.put("fileType", "png");
        }
        return params;
    }

}
